// Stand-in for the Firebase Firestore SDK: what a listen watches.
package unnamed;

public interface ListenTarget {
}
