// Stand-in for the Firebase Firestore SDK: the batch id of a local write and the changed documents.
package unnamed;

import java.util.Map;

public final class LocalWriteResult {
    public final int batchId;
    public final Map<DocKey, Map<String, Object>> changes;

    public LocalWriteResult(int batchId, Map<DocKey, Map<String, Object>> changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
