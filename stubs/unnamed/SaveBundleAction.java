// Stand-in for the Firebase Firestore SDK: work in a local store transaction, chosen by kind.
// Kind 3, the only one here, saves a loaded bundle's metadata.
package unnamed;

public final class SaveBundleAction implements Runnable {
    public final int kind;
    public final EngineCore localStore;
    public final BundleMetadata metadata;

    public SaveBundleAction(int kind, EngineCore localStore, BundleMetadata metadata) {
        this.kind = kind;
        this.localStore = localStore;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        ((SharedStore) localStore.store).bundles.put(metadata.id, metadata);
    }
}
