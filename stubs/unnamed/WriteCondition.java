// Stand-in for the Firebase Firestore SDK: the precondition of a write.
package unnamed;

import java.util.Map;

public final class WriteCondition {
    public static final WriteCondition none = new WriteCondition(null);

    /** Null when the write has no precondition. */
    public final Boolean exists;

    private WriteCondition(Boolean exists) {
        this.exists = exists;
    }

    public static WriteCondition exists(boolean exists) {
        return new WriteCondition(exists);
    }

    boolean holds(Map document) {
        return exists == null || exists == (document != null);
    }
}
