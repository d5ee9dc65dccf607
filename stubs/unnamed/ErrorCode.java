// Stand-in for the Firebase Firestore SDK: the error codes that the stand-in gives.
package unnamed;

public enum ErrorCode {
    INVALID_ARGUMENT, NOT_FOUND, UNAVAILABLE
}
