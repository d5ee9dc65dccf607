// Stand-in for the Firebase Firestore SDK: a bundle's document, or the metadata of one.
package unnamed;

import java.util.Map;

public final class BundleDocument implements BundleElement {
    public final DocKey key;
    public final boolean exists;
    /** Null for a metadata element. */
    public final Map<String, Object> fields;

    public BundleDocument(DocKey key, boolean exists, Map<String, Object> fields) {
        this.key = key;
        this.exists = exists;
        this.fields = fields;
    }
}
