// Stand-in for a gRPC call to the Firestore backend stand-in.
package unnamed;

public final class BackendCall {
    private final Backend backend;
    private final RpcMethod method;

    public BackendCall(Backend backend, RpcMethod method) {
        this.backend = backend;
        this.method = method;
    }

    /** Sends the request; the observer gets the backend's responses, then the close. */
    public void start(PipelineCallObserver observer, Object request) {
        if (!method.name.equals("google.firestore.v1.Firestore/ExecutePipeline")) {
            observer.onClose(new FirestoreError("Unknown method " + method.name, ErrorCode.NOT_FOUND));
            return;
        }
        observer.onNext(backend.executePipeline((PipelineRequest) request));
        observer.onClose(null);
    }
}
