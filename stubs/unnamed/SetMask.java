// Stand-in for the Firebase Firestore SDK: the set options (overwrite, merge, merge fields).
package unnamed;

import java.util.List;

public final class SetMask {
    public static final SetMask overwrite = new SetMask(false, null);
    public static final SetMask mergeAll = new SetMask(true, null);

    final boolean merge;
    final List<FieldKey> fields;

    private SetMask(boolean merge, List<FieldKey> fields) {
        this.merge = merge;
        this.fields = fields;
    }

    public static SetMask forFields(List<FieldKey> fields) {
        return new SetMask(false, fields);
    }
}
