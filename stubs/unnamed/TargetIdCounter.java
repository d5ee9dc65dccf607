// Stand-in for the Firebase Firestore SDK: hands out target ids.
package unnamed;

public final class TargetIdCounter {
    public int nextId;

    public TargetIdCounter(int nextId) {
        this.nextId = nextId;
    }
}
