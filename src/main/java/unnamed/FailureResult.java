package unnamed;

/**
 * Holds the throwable of a call that failed, in place of its result.
 */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
