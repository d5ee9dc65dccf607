// Stand-in for the Firebase Firestore SDK: work that starts a Task.
package unnamed;

public interface TaskCallable {
    Object call() throws Exception;
}
