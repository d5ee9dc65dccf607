/*
 * Stateless serializable type that exposes one shared instance, INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class UnitSingleton implements Serializable {
    public static final UnitSingleton INSTANCE = new UnitSingleton();
}
