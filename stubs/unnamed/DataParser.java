// Stand-in for the Firebase Firestore SDK: turns user data into the data and field mask of a write.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataParser {
    /** Update arguments alternate field and value; a field is a FieldKey or a dotted String. */
    public ParsedUpdate parseUpdate(List<Object> arguments) {
        Map<String, Object> data = new HashMap<>();
        List<FieldKey> mask = new ArrayList<>();
        for (int n = 0; n < arguments.size(); n += 2) {
            Object field = arguments.get(n);
            FieldKey key;
            if (field instanceof FieldKey) {
                key = (FieldKey) field;
            } else if (field instanceof String) {
                key = FieldKey.fromString((String) field);
            } else {
                throw new IllegalArgumentException("Expected a field name at argument position " + (n + 1) + " but got " + field + " in call to update.");
            }
            key.set(data, arguments.get(n + 1));
            mask.add(key);
        }
        return new ParsedUpdate(data, mask, new ArrayList<>());
    }

    /**
     * An overwrite has no mask; a merge masks every leaf field of the data; merge fields mask the
     * fields given, each of which the data must hold.
     */
    public ParsedUpdate parseSet(Map data, SetMask setMask) {
        Map<String, Object> copy = new HashMap<>(data);
        List<FieldKey> mask = setMask.fields;
        if (setMask.merge) {
            mask = new ArrayList<>();
            FieldKey.collectLeaves(copy, new ArrayList<>(), mask);
        } else if (mask != null) {
            for (FieldKey field : mask) {
                if (!field.isIn(copy)) {
                    throw new IllegalArgumentException("Field '" + field + "' is specified in your field mask but not in your input data.");
                }
            }
        }
        return new ParsedUpdate(copy, mask, new ArrayList<>());
    }
}
