// Stand-in for the Firestore plugin's glue: converts between the Dart side's values and the SDK's.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PigeonConversions {
    public static int toSource(String source) {
        if ("server".equals(source)) {
            return DocumentRef.SOURCE_SERVER;
        }
        return "cache".equals(source) ? DocumentRef.SOURCE_CACHE : DocumentRef.SOURCE_DEFAULT;
    }

    /** 0 none, 1 estimate, 2 previous. */
    public static int toTimestampBehavior(String behavior) {
        if ("estimate".equals(behavior)) {
            return 1;
        }
        return "previous".equals(behavior) ? 2 : 0;
    }

    /**
     * The snapshot as the Dart side reads it. The stand-in store holds no pending server
     * timestamps, so every timestamp behaviour gives the same data.
     */
    public static Map<String, Object> toSnapshotMap(SnapshotData snapshot, int timestampBehavior) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", snapshot.key.path);
        map.put("data", snapshot.data);
        map.put("isFromCache", snapshot.fromCache);
        return map;
    }

    /** Each field path comes as the list of its segments. */
    public static List<FieldKey> toFieldPaths(List fieldPaths) {
        List<FieldKey> keys = new ArrayList<>();
        for (Object segments : fieldPaths) {
            keys.add(new FieldKey((List<String>) segments));
        }
        return keys;
    }
}
