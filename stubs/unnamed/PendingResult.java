// Stand-in for the Firebase Firestore SDK: the pending result of a pipeline call.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResult {
    /** Completes with the list of the backend's responses. */
    public final TaskCompletionSource completion;

    public PendingResult(TaskCompletionSource completion) {
        this.completion = completion;
    }
}
