// Stand-in for the Firebase Firestore SDK: the local cache settings.
package unnamed;

public interface CacheConfig {
}
