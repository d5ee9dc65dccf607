// Stand-in for the Firestore plugin's glue: one write of a batch from the Dart side.
package unnamed;

import java.util.Map;

public final class BatchWrite {
    public final BatchWriteType type;
    public final String path;
    public final Map data;
    public final SetOptionsData options;

    public BatchWrite(BatchWriteType type, String path, Map data, SetOptionsData options) {
        this.type = type;
        this.path = path;
        this.data = data;
        this.options = options;
    }
}
