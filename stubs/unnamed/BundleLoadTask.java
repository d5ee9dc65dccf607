// Stand-in for the Firebase Firestore SDK: the task of a bundle load, with its latest progress.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class BundleLoadTask {
    public final TaskCompletionSource<LoadProgress> completion = new TaskCompletionSource<>();
    public volatile LoadProgress progress;

    public void updateProgress(LoadProgress progress) {
        this.progress = progress;
    }

    public void complete(LoadProgress progress) {
        this.progress = progress;
        completion.setResult(progress);
    }

    public void fail(FirestoreError error) {
        completion.setException(error);
    }
}
