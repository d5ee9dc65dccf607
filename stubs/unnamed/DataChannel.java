// Stand-in for the Firebase Firestore SDK: the datastore, which makes calls through its invoker.
package unnamed;

public final class DataChannel {
    public final GrpcInvoker invoker;

    public DataChannel(GrpcInvoker invoker) {
        this.invoker = invoker;
    }
}
