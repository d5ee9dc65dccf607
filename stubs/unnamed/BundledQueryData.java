// Stand-in for the Firebase Firestore SDK: a bundled query's target and limit type.
package unnamed;

public final class BundledQueryData {
    public final QueryTarget target;
    /** "FIRST" or "LAST". */
    public final String limitType;

    public BundledQueryData(QueryTarget target, String limitType) {
        this.target = target;
        this.limitType = limitType;
    }
}
