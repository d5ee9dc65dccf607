// Stand-in for the Firebase Firestore SDK: work run on the client's queue. Kind 3, the only one
// here, deletes all field indexes.
package unnamed;

public final class ClientRunnable implements Runnable {
    public final ClientCore client;
    public final int kind;

    public ClientRunnable(ClientCore client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        SharedStore store = (SharedStore) client.localStore.store;
        store.runInTransaction("Delete all indexes", store.fieldIndexes::clear);
    }
}
