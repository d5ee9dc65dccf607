// Stand-in for the Firebase Firestore SDK: parsed user data with its field mask.
package unnamed;

import java.util.List;
import java.util.Map;

public final class ParsedUpdate {
    public final Map<String, Object> data;
    /** Null for a write that replaces the whole document. */
    public final List<FieldKey> mask;
    /** Field transforms; the stand-in parses none. */
    public final List<Object> transforms;

    public ParsedUpdate(Map<String, Object> data, List<FieldKey> mask, List<Object> transforms) {
        this.data = data;
        this.mask = mask;
        this.transforms = transforms;
    }

    public PatchWrite toWrite(DocKey key, WriteCondition condition) {
        return new PatchWrite(key, data, mask, condition, transforms);
    }
}
