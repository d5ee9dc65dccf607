// Stand-in for the Firebase Firestore SDK: a query as the app gets it back.
package unnamed;

import java.util.List;

public final class QueryShape {
    public final String path;
    public final String collectionGroup;
    public final List<String> filters;
    public final List<String> orderBy;
    public final int limit;
    public final String limitType;
    public final List<Object> startAt;
    public final List<Object> endAt;

    public QueryShape(String path, String collectionGroup, List<String> filters, List<String> orderBy, int limit, String limitType, List<Object> startAt, List<Object> endAt) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBy = orderBy;
        this.limit = limit;
        this.limitType = limitType;
        this.startAt = startAt;
        this.endAt = endAt;
    }
}
