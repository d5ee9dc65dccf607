// Stand-in for the Firebase Firestore SDK: a write (mutation) of one document.
package unnamed;

import java.util.Map;

public abstract class PendingWrite {
    public final DocKey key;
    public final WriteCondition condition;

    protected PendingWrite(DocKey key, WriteCondition condition) {
        this.key = key;
        this.condition = condition;
    }

    /** The document after this write, or null for none; the given document is not changed. */
    abstract Map<String, Object> applyTo(Map<String, Object> document);

    /** Applies the write to the documents if its condition holds, and tells whether it held. */
    boolean applyIn(Map<DocKey, Map<String, Object>> documents) {
        Map<String, Object> document = documents.get(key);
        if (!condition.holds(document)) {
            return false;
        }
        Map<String, Object> after = applyTo(document);
        if (after == null) {
            documents.remove(key);
        } else {
            documents.put(key, after);
        }
        return true;
    }
}
