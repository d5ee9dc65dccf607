/*
 * Immutable pair of a flag and a timestamp; the constructor takes the timestamp first.
 */
package unnamed;

public final class Flagged {
    public final boolean enabled;
    public final long timestamp;

    public Flagged(long timestamp, boolean enabled) {
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
