// Stand-in for the Firebase Firestore SDK: what a target is for.
package unnamed;

public enum TargetUsage {
    LISTEN
}
