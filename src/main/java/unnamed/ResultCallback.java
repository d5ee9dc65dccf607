package unnamed;

/**
 * Receives a completed result together with the mapping table that goes with it.
 */
public interface ResultCallback {
    void onComplete(Object obj, MappingTable mapping);
}
