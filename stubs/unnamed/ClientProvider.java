// Stand-in for the Firebase Firestore SDK: makes the instance's client on first use.
package unnamed;

public final class ClientProvider {
    /** The client, once made. */
    public ClientCore client;

    public synchronized ClientCore ensureConfigured() {
        if (client == null) {
            client = new ClientCore();
        }
        return client;
    }
}
