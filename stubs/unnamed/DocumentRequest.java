// Stand-in for the Firestore plugin's glue: a document call from the Dart side.
package unnamed;

import java.util.Map;

public final class DocumentRequest {
    public final String path;
    public final Map<Object, Object> data;
    public final SetOptionsData options;
    /** "server", "cache", or anything else for the default source. */
    public final String source;
    /** "estimate", "previous", or anything else for none. */
    public final String timestampBehavior;

    public DocumentRequest(String path, Map<Object, Object> data, SetOptionsData options, String source, String timestampBehavior) {
        this.path = path;
        this.data = data;
        this.options = options;
        this.source = source;
        this.timestampBehavior = timestampBehavior;
    }
}
