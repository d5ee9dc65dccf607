// Stand-in for the Firestore plugin's glue: keeps one FirebaseFirestore per app.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public final class FirestorePlugin {
    /** FirebaseFirestore instances by app name. */
    public static final HashMap<String, FirebaseFirestore> instanceCache = new HashMap<>();

    public static FirebaseFirestore firestoreFor(AppHandle app) {
        synchronized (instanceCache) {
            FirebaseFirestore firestore = instanceCache.get(app.appName);
            if (firestore == null) {
                // A persistent cache is a disk cache; otherwise the cache is kept in memory only.
                firestore = new FirebaseFirestore(new StoreSettings(app.persistenceEnabled ? new DiskCacheConfig() : null, app.persistenceEnabled));
                instanceCache.put(app.appName, firestore);
            }
            return firestore;
        }
    }
}
