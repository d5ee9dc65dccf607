// Stand-in for the Firebase Firestore SDK: one element of a bundle.
package unnamed;

public interface BundleElement {
}
