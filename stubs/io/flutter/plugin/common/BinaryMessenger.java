// Stand-in for Flutter's BinaryMessenger: messages go out as objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message);
}
