// Stand-in for the Firebase Firestore SDK: the progress of a bundle load.
package unnamed;

public final class LoadProgress {
    public static final int ERROR = 1;
    public static final int RUNNING = 2;
    public static final int SUCCESS = 3;

    public final int documentsLoaded;
    public final int totalDocuments;
    public final long bytesLoaded;
    public final long totalBytes;
    public final Exception exception;
    /**
     * One of the int codes above, where the SDK's bundle load progress holds a TaskState enum.
     */
    public final int taskState;

    public LoadProgress(int documentsLoaded, int totalDocuments, long bytesLoaded, long totalBytes, Exception exception, int taskState) {
        this.documentsLoaded = documentsLoaded;
        this.totalDocuments = totalDocuments;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.exception = exception;
        this.taskState = taskState;
    }
}
