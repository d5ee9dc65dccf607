// Stand-in for the Firebase Firestore SDK: receives a value or an error.
package unnamed;

public interface SnapshotListener {
    void onEvent(Object value, FirestoreError error);
}
