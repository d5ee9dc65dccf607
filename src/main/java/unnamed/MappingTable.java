package unnamed;

/**
 * The mapping table that comes with a result passed to ResultCallback.onComplete. Nothing in this
 * program reads one; the type is all that the callback names.
 */
public final class MappingTable {
}
