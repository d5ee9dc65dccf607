/*
 * Adapter that presents a SourceDescriptor as a SourceBase. It passes name, string form and
 * resolution to the descriptor, and counts the wrapper as equal to the descriptor it holds.
 */
package unnamed;

public final class WrappedSource extends SourceBase {

    public final SourceDescriptor delegate;

    public WrappedSource(SourceDescriptor descriptor) {
        this.delegate = descriptor;
    }

    @Override
    public final String getName() {
        return this.delegate.name();
    }

    @Override
    public final TaskHandle newEntry(CallbackFunctions callbacks) {
        return new SourceTask(2, this.delegate, callbacks);
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true for the same object, for a WrappedSource with an equal delegate, or for a
        // bare SourceDescriptor equal to the delegate.
        boolean result = true;
        if (this != obj) {
            boolean isWrapped = obj instanceof WrappedSource;
            SourceDescriptor descriptor = this.delegate;
            if (isWrapped) {
                if (!descriptor.equals(((WrappedSource) obj).delegate)) {
                    result = false;
                }
            } else if (obj instanceof SourceDescriptor) {
                if (!descriptor.equals(obj)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final ResolvedSource getPrimitiveSet(ResolveContext context) {
        // getClass() on a null context throws NullPointerException before resolving; the context
        // is not otherwise used.
        context.getClass();
        return this.delegate.resolve();
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate's key field rather than the delegate object itself.
        return this.delegate.key.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
