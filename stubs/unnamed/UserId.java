// Stand-in for the Firebase Firestore SDK: the signed-in user, null for none.
package unnamed;

public final class UserId {
    public final String uid;

    public UserId(String uid) {
        this.uid = uid;
    }
}
