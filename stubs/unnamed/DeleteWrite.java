// Stand-in for the Firebase Firestore SDK: deletes a document.
package unnamed;

import java.util.Map;

public final class DeleteWrite extends PendingWrite {
    public DeleteWrite(DocKey key, WriteCondition condition) {
        super(key, condition);
    }

    @Override
    Map<String, Object> applyTo(Map<String, Object> document) {
        return null;
    }
}
