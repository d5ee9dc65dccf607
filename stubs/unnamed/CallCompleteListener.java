// Stand-in for the Firebase Firestore SDK: starts a call with its request once the call is open.
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CallCompleteListener implements OnCompleteListener {
    private final PipelineCallObserver observer;
    private final Object request;

    /** Kind 3 starts a server-streaming call, the only kind here. */
    public CallCompleteListener(GrpcInvoker invoker, PipelineCallObserver observer, Object request, int kind) {
        this.observer = observer;
        this.request = request;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            observer.onClose(new FirestoreError("The call could not be opened.", ErrorCode.UNAVAILABLE, task.getException()));
            return;
        }
        ((BackendCall) task.getResult()).start(observer, request);
    }
}
