// Stand-in for the Firebase Firestore SDK: an allocated target.
package unnamed;

/**
 * Unlike the SDK's target data, this record keeps no resume token or snapshot version.
 */
public final class TargetRecord {
    public final ListenTarget target;
    public final int targetId;
    public final long sequenceNumber;
    public final TargetUsage usage;

    public TargetRecord(ListenTarget target, int targetId, long sequenceNumber, TargetUsage usage) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.usage = usage;
    }
}
