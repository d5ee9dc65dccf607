// Stand-in for the Firebase Firestore SDK: sets the masked fields of a document, or with no mask
// replaces the whole document.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PatchWrite extends PendingWrite {
    public final Map<String, Object> data;
    public final List<FieldKey> mask;
    public final List<Object> transforms;

    public PatchWrite(DocKey key, Map<String, Object> data, List<FieldKey> mask, WriteCondition condition, List<Object> transforms) {
        super(key, condition);
        this.data = data;
        this.mask = mask;
        this.transforms = transforms;
    }

    @Override
    Map<String, Object> applyTo(Map<String, Object> document) {
        if (mask == null) {
            return new HashMap<>(data);
        }
        Map<String, Object> result = document == null ? new HashMap<>() : new HashMap<>(document);
        for (FieldKey field : mask) {
            field.set(result, field.valueIn(data));
        }
        return result;
    }
}
