// Stand-in for the Firebase Firestore SDK: the client. It joins the local store (over an in-memory
// SharedStore), the sync engine and the network store, whose backend is a stand-in too.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public final class ClientCore {
    public final ExecutorRef asyncQueue = ExecutorRef.newQueue();
    public final EngineCore localStore = new EngineCore(new SharedStore(), null, null);
    public final NetworkStore remote = new NetworkStore(new Backend(), asyncQueue);
    public final EngineCore syncEngine = new EngineCore(localStore, remote, new UserId(null));

    public ClientCore() {
        remote.syncEngine = syncEngine;
    }

    public void setAutoIndexing(boolean enabled) {
        ((SharedStore) localStore.store).autoIndexing = enabled;
    }

    public void verifyNotTerminated() {
        if (asyncQueue.executor.isShutdown()) {
            throw new IllegalStateException("The client has already been terminated");
        }
    }

    /** Writes the batch on the queue (TaskRunnable kind 3); completes when the backend answers. */
    public Task<Void> write(List<PendingWrite> writes) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        asyncQueue.enqueue(new TaskRunnable(this, writes, source, 3));
        return source.getTask();
    }

    /** The cache source, or the default one with the network off, reads the local store. */
    public Task<SnapshotData> getDocument(DocKey key, int source) {
        return Tasks.call(asyncQueue.executor, () -> {
            if (source == DocumentRef.SOURCE_CACHE || (source == DocumentRef.SOURCE_DEFAULT && !remote.networkEnabled)) {
                return new SnapshotData(key, ((SharedStore) localStore.store).localView(key), true);
            }
            if (!remote.networkEnabled) {
                throw new FirestoreError("Failed to get document from server.", ErrorCode.UNAVAILABLE);
            }
            return new SnapshotData(key, remote.backend.lookup(key), false);
        });
    }

    public Task<Void> configureFieldIndexes(List<String> indexes) {
        SharedStore store = (SharedStore) localStore.store;
        return asyncQueue.enqueue(() -> store.runInTransaction("Configure indexes", () -> {
            store.fieldIndexes.clear();
            store.fieldIndexes.addAll(indexes);
        }));
    }
}
