// Stand-in for the Firebase Firestore SDK: a bundle's metadata, its first element.
package unnamed;

public final class BundleMetadata implements BundleElement {
    public final String id;
    /** Nanoseconds since the epoch; a bundle's version. */
    public final long createTime;
    public final int totalDocuments;
    public final long totalBytes;

    public BundleMetadata(String id, long createTime, int totalDocuments, long totalBytes) {
        this.id = id;
        this.createTime = createTime;
        this.totalDocuments = totalDocuments;
        this.totalBytes = totalBytes;
    }
}
