/*
 * Lookup key that pairs a parameters descriptor with an integer index and is compared by value.
 */
package unnamed;

public final class KeyAndIndex implements LookupKey {

    public final ParametersDescriptor parameters;
    public final int index;

    public KeyAndIndex(ParametersDescriptor parameters, int index) {
        this.parameters = parameters;
        this.index = index;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        if (KeyAndIndex.class != object.getClass()) return false;
        KeyAndIndex other = (KeyAndIndex)object;
        if (!this.parameters.equals(other.parameters)) return false;
        return this.index == other.index;
    }

    @Override
    public final int hashCode() {
        // Mixes the parameters hash with EnumOrdinals.ordinalOf(index). Equal keys share both
        // parts, so they always hash alike.
        return this.parameters.hashCode() * 31 + EnumOrdinals.ordinalOf(this.index);
    }
}
