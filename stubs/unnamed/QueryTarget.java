// Stand-in for the Firebase Firestore SDK: the target of a query.
package unnamed;

import java.util.List;

public final class QueryTarget implements ListenTarget {
    public final String path;
    /** Null unless the query reads every collection of this id. */
    public final String collectionGroup;
    /** Each as "field OP value". */
    public final List<String> filters;
    /** Each as "field DIRECTION". */
    public final List<String> orderBy;
    /** -1 for none. */
    public final int limit;
    /** Cursor values, or null. */
    public final List<Object> startAt;
    public final List<Object> endAt;

    public QueryTarget(String path, String collectionGroup, List<String> filters, List<String> orderBy, int limit, List<Object> startAt, List<Object> endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}
