// Stand-in for the Firebase Firestore SDK: a query saved under a name by a bundle.
package unnamed;

public final class NamedQueryRecord implements BundleElement {
    public final String name;
    public final BundledQueryData query;

    public NamedQueryRecord(String name, BundledQueryData query) {
        this.name = name;
        this.query = query;
    }
}
