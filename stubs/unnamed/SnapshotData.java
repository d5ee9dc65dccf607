// Stand-in for the Firebase Firestore SDK: a document snapshot.
package unnamed;

import java.util.Map;

public final class SnapshotData {
    public final DocKey key;
    /** Null when the document does not exist. */
    public final Map<String, Object> data;
    public final boolean fromCache;

    public SnapshotData(DocKey key, Map<String, Object> data, boolean fromCache) {
        this.key = key;
        this.data = data;
        this.fromCache = fromCache;
    }
}
