// Stand-in for the Firebase Firestore SDK: the small pieces of work that TaskRunnable hands on,
// chosen by kind.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.function.Supplier;

public final class TaskLambda implements Continuation, Supplier {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 18: once the channel is up, opens a call of the method in second on it. */
    @Override
    public Object then(Task task) {
        return Tasks.forResult(new BackendCall((Backend) task.getResult(), (RpcMethod) second));
    }

    /**
     * Transactions over the local store in first. Kind 24: whether it holds the bundle in second at
     * the same or a newer version. Kind 25: the named query called second, or null.
     */
    @Override
    public Object get() {
        SharedStore store = (SharedStore) ((EngineCore) first).store;
        if (kind == 24) {
            BundleMetadata bundle = (BundleMetadata) second;
            BundleMetadata saved = store.bundles.get(bundle.id);
            return saved != null && saved.createTime >= bundle.createTime;
        }
        return store.namedQueries.get(second);
    }
}
