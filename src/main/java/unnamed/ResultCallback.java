package unnamed;

/**
 * Receives a completed result together with the mapping table that goes with it.
 */
public interface ResultCallback {
    void onComplete(Object result, MappingTable mapping);

    /** Completes a call that has no result value. */
    void complete();

    void success(Object result);

    void error(Throwable error);
}
