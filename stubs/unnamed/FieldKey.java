// Stand-in for the Firebase Firestore SDK: a field path, the segments that lead into nested maps.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FieldKey {
    public final List<String> segments;

    public FieldKey(List<String> segments) {
        this.segments = segments;
    }

    /** Parses a dotted path such as "address.city". */
    public static FieldKey fromString(String path) {
        if (path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new FieldKey(Arrays.asList(path.split("\\.")));
    }

    /** The map that holds the last segment, or null if the path leaves the nested maps. */
    private Map parentIn(Map data) {
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object child = data.get(segment);
            if (!(child instanceof Map)) {
                return null;
            }
            data = (Map) child;
        }
        return data;
    }

    boolean isIn(Map data) {
        Map parent = parentIn(data);
        return parent != null && parent.containsKey(segments.get(segments.size() - 1));
    }

    Object valueIn(Map data) {
        return parentIn(data).get(segments.get(segments.size() - 1));
    }

    /** Sets the value, copying each nested map on the way so that no shared map changes. */
    void set(Map root, Object value) {
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object child = root.get(segment);
            Map copy = child instanceof Map ? new HashMap((Map) child) : new HashMap();
            root.put(segment, copy);
            root = copy;
        }
        root.put(segments.get(segments.size() - 1), value);
    }

    /** Adds the path of every leaf of the data; an empty map is a leaf. */
    static void collectLeaves(Map<?, ?> data, List<String> prefix, List<FieldKey> out) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(String.valueOf(entry.getKey()));
            if (entry.getValue() instanceof Map && !((Map) entry.getValue()).isEmpty()) {
                collectLeaves((Map) entry.getValue(), path, out);
            } else {
                out.add(new FieldKey(path));
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldKey && segments.equals(((FieldKey) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
