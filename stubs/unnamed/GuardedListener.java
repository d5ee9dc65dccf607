// Stand-in for the Firebase Firestore SDK: a listener that can be muted, after which it drops
// every event.
package unnamed;

import java.util.concurrent.Executor;

public final class GuardedListener {
    public final Executor executor;
    public final SnapshotListener delegate;
    public volatile boolean muted;

    public GuardedListener(Executor executor, SnapshotListener delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }
}
