// Stand-in for the Firebase Firestore SDK: the target cache, which keeps the watched targets.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WatchChannel {
    public final Map<Integer, TargetRecord> targets = new ConcurrentHashMap<>();

    public void watch(TargetRecord target) {
        targets.put(target.targetId, target);
    }
}
