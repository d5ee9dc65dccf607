// Stand-in for the Firebase Firestore SDK: the call provider, with the task of its channel (here
// the backend stand-in) and the queue that calls complete on.
package unnamed;

public final class GrpcInvoker {
    public final ChannelTask channelTask;
    public final ExecutorRef callQueue;

    public GrpcInvoker(ChannelTask channelTask, ExecutorRef callQueue) {
        this.channelTask = channelTask;
        this.callQueue = callQueue;
    }
}
