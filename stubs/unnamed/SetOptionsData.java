// Stand-in for the Firestore plugin's glue: the options of a set call.
package unnamed;

import java.util.List;

public final class SetOptionsData {
    public final Boolean merge;
    /** Field paths, each a list of its segments. */
    public final List mergeFields;

    public SetOptionsData(Boolean merge, List mergeFields) {
        this.merge = merge;
        this.mergeFields = mergeFields;
    }
}
