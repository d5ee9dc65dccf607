/*
 * Holds an owner, a handler, and two sources built from one provider with indices 0 and 1; the
 * retry limit is fixed at 50.
 */
package unnamed;

public final class ViewModelHolder {
    public final Owner owner;
    public final HolderHandler handler;
    public final IndexedSource firstSource;
    public final IndexedSource secondSource;
    public final int maxRetries;

    public ViewModelHolder(Owner owner, HandlerConfig config, SourceProvider provider) {
        IndexedSource first = new IndexedSource(provider, 0);
        IndexedSource second = new IndexedSource(provider, 1);
        this.maxRetries = 50;
        this.owner = owner;
        // The handler receives this before firstSource and secondSource are assigned, so its
        // constructor sees them as null.
        this.handler = new HolderHandler(this, config);
        this.firstSource = first;
        this.secondSource = second;
    }
}
