// Stand-in for the Firebase Firestore SDK: adds a batch to the local store and reads the changed
// documents back.
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public final class LocalWriteTransaction implements Supplier<LocalWriteResult> {
    private final EngineCore localStore;
    private final Set<DocKey> keys;
    private final List<PendingWrite> writes;
    /** The stand-in keeps no server timestamps, which are what the write time is for. */
    private final LocalWriteTime writeTime;

    public LocalWriteTransaction(EngineCore localStore, Set<DocKey> keys, List<PendingWrite> writes, LocalWriteTime writeTime) {
        this.localStore = localStore;
        this.keys = keys;
        this.writes = writes;
        this.writeTime = writeTime;
    }

    @Override
    public LocalWriteResult get() {
        SharedStore store = (SharedStore) localStore.store;
        int batchId = store.addBatch(writes);
        return new LocalWriteResult(batchId, store.viewsOf(keys));
    }
}
