package unnamed;

public final class KeyAndIndex implements LookupKey {

    public final ParametersDescriptor parameters;
    public final int index;

    public KeyAndIndex(ParametersDescriptor parameters, int index) {
        this.parameters = parameters;
        this.index = index;
    }

    /**
     * Requires the exact class, then equal parameters and an equal index.
     */
    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) return bl;
        if (object == null) return false;
        Class cls = object.getClass();
        Class cls2 = KeyAndIndex.class;
        if (cls2 != cls) return false;
        KeyAndIndex other = (KeyAndIndex)object;
        if (!this.parameters.equals(other.parameters)) return false;
        if (this.index == other.index) return bl;
        return false;
    }

    @Override
    public final int hashCode() {
        // Parameters hash times 31 plus a value derived from index; a parameters hash of 2
        // contributes 62.
        int n = this.parameters.hashCode() * 31;
        int n2 = this.index;
        return n + EnumOrdinals.ordinalOf(n2);
    }
}
