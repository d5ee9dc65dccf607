// Stand-in for the Firestore plugin's glue: what a persistent cache index manager call asks for.
package unnamed;

public enum IndexManagerRequest {
    ENABLE, DISABLE, DELETE_ALL
}
