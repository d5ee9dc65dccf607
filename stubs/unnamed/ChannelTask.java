// Stand-in for the Firebase Firestore SDK: the task that gives the channel, and its executor.
package unnamed;

import com.google.android.gms.tasks.Task;

public final class ChannelTask {
    public final Task task;
    public final ExecutorRef executorSource;

    public ChannelTask(Task task, ExecutorRef executorSource) {
        this.task = task;
        this.executorSource = executorSource;
    }
}
