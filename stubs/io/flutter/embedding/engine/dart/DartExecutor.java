// Stand-in for the Flutter engine's Dart executor: with no Dart side to receive them, every
// message sent to it is kept in order in messages, where a run can read it.
package io.flutter.embedding.engine.dart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    /** Each entry is {channel name, message}. */
    public final List<Object[]> messages = new CopyOnWriteArrayList<>();

    @Override
    public void send(String channel, Object message) {
        messages.add(new Object[]{channel, message});
    }
}
