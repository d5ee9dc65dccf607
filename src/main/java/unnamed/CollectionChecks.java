package unnamed;

import java.util.Collection;

public final class CollectionChecks {
    /** Whether the iterable holds the element; a null element is looked for like any other. */
    public static boolean contains(Iterable iterable, Object element) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object item : iterable) {
            if (Checks.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }
}
