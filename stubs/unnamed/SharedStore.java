// Stand-in for the Firebase Firestore SDK: the local persistence, in memory. It holds the
// documents that the backend acknowledged or a bundle loaded, the pending write batches over them,
// bundles, named queries and field indexes.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

public final class SharedStore {
    /** The ExecutePipeline method descriptor, made on first use. */
    public static RpcMethod executePipelineMethod;

    final Map<DocKey, Map<String, Object>> remoteDocuments = new HashMap<>();
    final TreeMap<Integer, List<PendingWrite>> batches = new TreeMap<>();
    final Map<String, NamedQueryRecord> namedQueries = new HashMap<>();
    final Map<String, BundleMetadata> bundles = new HashMap<>();
    final List<String> fieldIndexes = new ArrayList<>();
    volatile boolean autoIndexing;
    private int nextBatchId = 1;
    private long sequenceNumber;

    /** Runs the body alone; each transaction advances the sequence number. */
    public synchronized Object computeInTransaction(String action, Supplier body) {
        sequenceNumber++;
        return body.get();
    }

    public void runInTransaction(String action, Runnable body) {
        computeInTransaction(action, () -> {
            body.run();
            return null;
        });
    }

    public SharedStore referenceDelegate() {
        return this;
    }

    public synchronized long currentSequenceNumber() {
        return sequenceNumber;
    }

    synchronized int addBatch(List<PendingWrite> writes) {
        batches.put(nextBatchId, new ArrayList<>(writes));
        return nextBatchId++;
    }

    synchronized TreeMap<Integer, List<PendingWrite>> pendingBatches() {
        return new TreeMap<>(batches);
    }

    /** The document as the backend last had it, with the pending batches applied in order. */
    synchronized Map<String, Object> localView(DocKey key) {
        Map<DocKey, Map<String, Object>> view = new HashMap<>();
        if (remoteDocuments.containsKey(key)) {
            view.put(key, remoteDocuments.get(key));
        }
        for (List<PendingWrite> batch : batches.values()) {
            for (PendingWrite write : batch) {
                if (write.key.equals(key)) {
                    write.applyIn(view);
                }
            }
        }
        return view.get(key);
    }

    synchronized Map<DocKey, Map<String, Object>> viewsOf(Collection<DocKey> keys) {
        Map<DocKey, Map<String, Object>> views = new HashMap<>();
        for (DocKey key : keys) {
            views.put(key, localView(key));
        }
        return views;
    }

    /** Drops the batch; an acknowledged one is applied to the backend's documents first. */
    synchronized Map<DocKey, Map<String, Object>> finishBatch(int batchId, boolean acknowledged) {
        List<PendingWrite> batch = batches.remove(batchId);
        List<DocKey> keys = new ArrayList<>();
        for (PendingWrite write : batch) {
            if (acknowledged) {
                write.applyIn(remoteDocuments);
            }
            keys.add(write.key);
        }
        return viewsOf(keys);
    }

    /** Stores documents as the backend has them; null removes one. */
    synchronized Map<DocKey, Map<String, Object>> putRemoteDocuments(Map<DocKey, Map<String, Object>> documents) {
        for (Map.Entry<DocKey, Map<String, Object>> entry : documents.entrySet()) {
            if (entry.getValue() == null) {
                remoteDocuments.remove(entry.getKey());
            } else {
                remoteDocuments.put(entry.getKey(), entry.getValue());
            }
        }
        return viewsOf(documents.keySet());
    }

    /** Fails a call that returns nothing with the cause of a failed task, or the error itself. */
    public static void failVoid(ResultCallback callback, Exception e) {
        callback.error(e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e);
    }

    /** Fails a call that returns a value, as failVoid does. */
    public static void failWithResult(ResultCallback callback, Exception e) {
        failVoid(callback, e);
    }
}
