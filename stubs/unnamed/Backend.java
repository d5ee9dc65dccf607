// Stand-in for the Firestore backend: one per client, holding the documents that it acknowledged.
// It commits write batches all or nothing, keeping each write's precondition, looks documents up,
// and serves the ExecutePipeline call.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Backend {
    private final Map<DocKey, Map<String, Object>> documents = new HashMap<>();

    /** Null when every write applied, else the error of the first whose precondition failed. */
    synchronized FirestoreError commit(List<PendingWrite> writes) {
        Map<DocKey, Map<String, Object>> staged = new HashMap<>(documents);
        for (PendingWrite write : writes) {
            if (!write.applyIn(staged)) {
                return new FirestoreError("No document to update: " + write.key, ErrorCode.NOT_FOUND);
            }
        }
        documents.clear();
        documents.putAll(staged);
        return null;
    }

    synchronized Map<String, Object> lookup(DocKey key) {
        return documents.get(key);
    }

    /** The documents of the request's collection, by path. */
    synchronized PipelineResponse executePipeline(PipelineRequest request) {
        TreeMap<String, Map<String, Object>> results = new TreeMap<>();
        for (Map.Entry<DocKey, Map<String, Object>> entry : documents.entrySet()) {
            if (entry.getKey().collection().equals(request.collection)) {
                results.put(entry.getKey().path, entry.getValue());
            }
        }
        return new PipelineResponse(results);
    }
}
