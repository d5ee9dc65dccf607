// Stand-in for the Firebase Firestore SDK: reads Firestore's bundle format, where each element is
// its byte length in decimal followed by that many bytes of JSON.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BundleReader {
    public final InputStream input;
    public BundleMetadata metadata;
    /** Bytes read so far, length prefixes included. */
    public long bytesRead;

    public BundleReader(InputStream input) {
        this.input = input;
    }

    /** The next element, or null at the end of the bundle. */
    public BundleElement readNextElement() throws IOException, JSONException {
        StringBuilder length = new StringBuilder();
        int c;
        while ((c = input.read()) != '{') {
            if (c == -1) {
                if (length.toString().trim().isEmpty()) {
                    return null;
                }
                abort("Reached the end of bundle when a length string is expected.");
            }
            length.append((char) c);
        }
        byte[] json = new byte[Integer.parseInt(length.toString().trim())];
        json[0] = '{';
        for (int n = 1; n < json.length; ) {
            int read = input.read(json, n, json.length - n);
            if (read < 0) {
                abort("Reached the end of bundle when more is expected.");
            }
            n += read;
        }
        bytesRead += length.length() + json.length;
        return decode(new JSONObject(new String(json, StandardCharsets.UTF_8)));
    }

    public void abort(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Read times of named queries and document metadata are dropped here, unlike the SDK, which
     * keeps them with each decoded element.
     */
    private BundleElement decode(JSONObject element) throws JSONException {
        if (element.has("metadata")) {
            JSONObject metadata = element.getJSONObject("metadata");
            JSONObject created = metadata.getJSONObject("createTime");
            long createTime = created.optLong("seconds") * 1_000_000_000L + created.optLong("nanos");
            return new BundleMetadata(metadata.getString("id"), createTime, metadata.getInt("totalDocuments"), metadata.getLong("totalBytes"));
        }
        if (element.has("namedQuery")) {
            JSONObject namedQuery = element.getJSONObject("namedQuery");
            JSONObject bundled = namedQuery.getJSONObject("bundledQuery");
            return new NamedQueryRecord(namedQuery.getString("name"), new BundledQueryData(target(bundled), bundled.optString("limitType", "FIRST")));
        }
        if (element.has("documentMetadata")) {
            JSONObject metadata = element.getJSONObject("documentMetadata");
            return new BundleDocument(key(metadata.getString("name")), metadata.optBoolean("exists"), null);
        }
        if (element.has("document")) {
            JSONObject document = element.getJSONObject("document");
            return new BundleDocument(key(document.getString("name")), true, fields(document.optJSONObject("fields")));
        }
        abort("Cannot decode unknown Bundle element: " + element);
        return null;
    }

    /** The path below ".../documents/" of a resource name. */
    private static String relativePath(String name) {
        int start = name.indexOf("/documents/");
        return start < 0 ? "" : name.substring(start + "/documents/".length());
    }

    private static DocKey key(String name) {
        return DocKey.fromPath(relativePath(name));
    }

    /**
     * Filters and orderings become text here, while the SDK decodes them into a query with typed
     * filters and orderings.
     */
    private QueryTarget target(JSONObject bundled) throws JSONException {
        JSONObject query = bundled.getJSONObject("structuredQuery");
        JSONObject from = query.getJSONArray("from").getJSONObject(0);
        String parent = relativePath(bundled.getString("parent"));
        String collection = from.getString("collectionId");
        boolean group = from.optBoolean("allDescendants");
        String path = group ? parent : parent.isEmpty() ? collection : parent + "/" + collection;
        List<String> filters = new ArrayList<>();
        JSONObject where = query.optJSONObject("where");
        JSONObject composite = where == null ? null : where.optJSONObject("compositeFilter");
        if (composite != null && "AND".equals(composite.getString("op"))) {
            JSONArray parts = composite.getJSONArray("filters");
            for (int n = 0; n < parts.length(); n++) {
                filters.add(filter(parts.getJSONObject(n)));
            }
        } else if (where != null) {
            filters.add(filter(where));
        }
        List<String> orderBy = new ArrayList<>();
        JSONArray orders = query.optJSONArray("orderBy");
        for (int n = 0; orders != null && n < orders.length(); n++) {
            JSONObject order = orders.getJSONObject(n);
            orderBy.add(order.getJSONObject("field").getString("fieldPath") + " " + order.optString("direction", "ASCENDING"));
        }
        return new QueryTarget(path, group ? collection : null, filters, orderBy, query.optInt("limit", -1), cursor(query.optJSONObject("startAt")), cursor(query.optJSONObject("endAt")));
    }

    /** A filter as "field OP value", "field OP" for a unary one, or its parts joined in brackets. */
    private String filter(JSONObject where) throws JSONException {
        if (where.has("compositeFilter")) {
            JSONObject composite = where.getJSONObject("compositeFilter");
            JSONArray parts = composite.getJSONArray("filters");
            List<String> texts = new ArrayList<>();
            for (int n = 0; n < parts.length(); n++) {
                texts.add(filter(parts.getJSONObject(n)));
            }
            return "(" + String.join(" " + composite.getString("op") + " ", texts) + ")";
        }
        JSONObject filter = where.has("fieldFilter") ? where.getJSONObject("fieldFilter") : where.getJSONObject("unaryFilter");
        String text = filter.getJSONObject("field").getString("fieldPath") + " " + filter.getString("op");
        return filter.has("value") ? text + " " + value(filter.getJSONObject("value")) : text;
    }

    private List<Object> cursor(JSONObject cursor) throws JSONException {
        if (cursor == null) {
            return null;
        }
        List<Object> values = new ArrayList<>();
        JSONArray array = cursor.getJSONArray("values");
        for (int n = 0; n < array.length(); n++) {
            values.add(value(array.getJSONObject(n)));
        }
        return values;
    }

    private Map<String, Object> fields(JSONObject fields) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (fields != null) {
            for (String name : iterable(fields)) {
                map.put(name, value(fields.getJSONObject(name)));
            }
        }
        return map;
    }

    private static Iterable<String> iterable(JSONObject object) {
        return object::keys;
    }

    /** A Firestore value in its JSON form, as a plain Java value. */
    private Object value(JSONObject value) throws JSONException {
        if (value.has("nullValue")) {
            return null;
        } else if (value.has("booleanValue")) {
            return value.getBoolean("booleanValue");
        } else if (value.has("integerValue")) {
            return value.getLong("integerValue");
        } else if (value.has("doubleValue")) {
            return value.getDouble("doubleValue");
        } else if (value.has("stringValue")) {
            return value.getString("stringValue");
        } else if (value.has("mapValue")) {
            return fields(value.getJSONObject("mapValue").optJSONObject("fields"));
        } else if (value.has("arrayValue")) {
            List<Object> list = new ArrayList<>();
            JSONArray values = value.getJSONObject("arrayValue").optJSONArray("values");
            for (int n = 0; values != null && n < values.length(); n++) {
                list.add(value(values.getJSONObject(n)));
            }
            return list;
        }
        abort("Unsupported value in bundle: " + value);
        return null;
    }
}
