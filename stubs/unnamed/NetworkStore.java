// Stand-in for the Firebase Firestore SDK: the remote store, which talks to the backend stand-in.
package unnamed;

import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;

public final class NetworkStore {
    public volatile boolean networkEnabled = true;
    public final DataChannel datastore;
    final Backend backend;
    EngineCore syncEngine;

    NetworkStore(Backend backend, ExecutorRef queue) {
        this.backend = backend;
        this.datastore = new DataChannel(new GrpcInvoker(new ChannelTask(Tasks.forResult(backend), queue), queue));
    }

    /**
     * Sends every pending batch to the backend, oldest first, and hands each answer to the sync
     * engine. With the network off the batches stay pending.
     */
    public void flushPendingWrites() {
        if (!networkEnabled) {
            return;
        }
        SharedStore persistence = (SharedStore) ((EngineCore) syncEngine.store).store;
        for (Map.Entry<Integer, List<PendingWrite>> batch : persistence.pendingBatches().entrySet()) {
            syncEngine.finishWrite(batch.getKey(), backend.commit(batch.getValue()));
        }
    }
}
