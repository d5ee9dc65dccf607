// Stand-in for the Firebase Firestore SDK: a listen, with the target allocated for it.
package unnamed;

public final class ListenEntry {
    public int targetId;
    public TargetRecord targetData;
}
