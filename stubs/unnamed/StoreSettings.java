// Stand-in for the Firebase Firestore SDK: the settings of an instance.
package unnamed;

public final class StoreSettings {
    /** Null when only persistenceEnabled says which cache to use. */
    public final CacheConfig cacheSettings;
    public final boolean persistenceEnabled;

    public StoreSettings(CacheConfig cacheSettings, boolean persistenceEnabled) {
        this.cacheSettings = cacheSettings;
        this.persistenceEnabled = persistenceEnabled;
    }
}
