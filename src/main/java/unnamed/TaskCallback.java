package unnamed;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface TaskCallback {
    /**
     * Receives the result value of a call that completed normally.
     */
    void onSuccess(Object result);

    void onFailure(Exception exception);
}
