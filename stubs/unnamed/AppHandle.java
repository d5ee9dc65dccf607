// Stand-in for the Firestore plugin's glue: the app that a call from the Dart side names.
package unnamed;

public final class AppHandle {
    public final String appName;
    public final boolean persistenceEnabled;

    public AppHandle(String appName, boolean persistenceEnabled) {
        this.appName = appName;
        this.persistenceEnabled = persistenceEnabled;
    }
}
