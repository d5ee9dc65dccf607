/*
 * Table sized to the length of EnumOrdinals.valuesOf(16) that turns ordinal positions into case
 * numbers. Positions 5, 6, 9 and 10 map to 1 through 4, and every other slot stays 0.
 */
package unnamed;

public abstract class OrdinalTable {
    // Maps enum ordinals to the indices used by switch statements.
    public static final int[] ordinalMap = new int[EnumOrdinals.valuesOf(16).length];

    static {
        try {
            ordinalMap[5] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[6] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[9] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[10] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
