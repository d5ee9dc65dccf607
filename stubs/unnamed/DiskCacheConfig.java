// Stand-in for the Firebase Firestore SDK: the settings of a persistent (disk) cache. The
// stand-in keeps every cache in memory.
package unnamed;

public final class DiskCacheConfig implements CacheConfig {
}
