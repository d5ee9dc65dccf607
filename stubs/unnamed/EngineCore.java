// Stand-in for the Firebase Firestore SDK's sync engine and local store, which share this class:
// a sync engine's store is its local store, and a local store's store is the SharedStore that
// holds the data.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineCore {
    public final Object store;
    /** Sync engine only. */
    public final NetworkStore remote;
    public final UserId currentUser;
    /** Per user, the completion source of each pending batch id. */
    public final HashMap<UserId, Map<Integer, TaskCompletionSource>> mutationCallbacks = new HashMap<>();
    /** Local store only: target ids are even, from 2. */
    public final TargetIdCounter targetIds = new TargetIdCounter(2);
    public final WatchChannel listenRegistry = new WatchChannel();
    /** Receive the changes that the sync engine emits. */
    public final List<GuardedListener> listeners = new CopyOnWriteArrayList<>();

    public EngineCore(Object store, NetworkStore remote, UserId currentUser) {
        this.store = store;
        this.remote = remote;
        this.currentUser = currentUser;
    }

    /** Sync engine calls need the network store that answers them. */
    public void assertCallback(String method) {
        if (remote == null) {
            throw new IllegalStateException("Trying to call " + method + " before setting callback");
        }
    }

    /** Hands the changed documents (null for a missing one) to each listener. */
    public void emitChanges(Map<DocKey, Map<String, Object>> changes, Object remoteEvent) {
        for (GuardedListener listener : listeners) {
            listener.executor.execute(new TaskRunnable(listener, changes, null, 0));
        }
    }

    /** The backend's answer to a flushed batch: null acknowledges it, an error rejects it. */
    void finishWrite(int batchId, FirestoreError error) {
        SharedStore persistence = (SharedStore) ((EngineCore) store).store;
        Map changes = (Map) persistence.computeInTransaction(error == null ? "Acknowledge batch" : "Reject batch", () -> persistence.finishBatch(batchId, error == null));
        TaskCompletionSource callback = mutationCallbacks.get(currentUser).remove(batchId);
        if (error == null) {
            callback.setResult(null);
        } else {
            callback.setException(error);
        }
        emitChanges(changes, null);
    }
}
