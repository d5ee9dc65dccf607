// Stand-in for the Firestore plugin's glue: the kinds of a batch write, in the plugin's order.
package unnamed;

public enum BatchWriteType {
    GET, UPDATE, SET, DELETE
}
