// Stand-in for the Firebase Firestore SDK: an error with its code.
package unnamed;

public final class FirestoreError extends Exception {
    public final ErrorCode code;

    public FirestoreError(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }

    public FirestoreError(String message, ErrorCode code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
