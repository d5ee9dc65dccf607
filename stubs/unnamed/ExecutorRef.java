// Stand-in for the Firebase Firestore SDK: an executor, and the client's queue.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorRef {
    public final ExecutorService executor;

    public ExecutorRef(ExecutorService executor) {
        this.executor = executor;
    }

    /** A queue that runs its work one at a time, in order, on a daemon thread. */
    static ExecutorRef newQueue() {
        return new ExecutorRef(Executors.newSingleThreadExecutor(work -> {
            Thread thread = new Thread(work, "FirestoreAsyncQueue");
            thread.setDaemon(true);
            return thread;
        }));
    }

    public Task<Void> enqueue(Runnable work) {
        return Tasks.call(executor, () -> {
            work.run();
            return null;
        });
    }
}
