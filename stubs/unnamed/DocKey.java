// Stand-in for the Firebase Firestore SDK: the key of a document, its slash-separated path.
package unnamed;

public final class DocKey {
    public final String path;

    private DocKey(String path) {
        this.path = path;
    }

    /** A document path has an even number of non-empty segments. */
    public static DocKey fromPath(String path) {
        if (!path.matches("[^/]+/[^/]+(/[^/]+/[^/]+)*")) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " does not.");
        }
        return new DocKey(path);
    }

    /** The path of the collection that holds the document. */
    public String collection() {
        return path.substring(0, path.lastIndexOf('/'));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocKey && path.equals(((DocKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
