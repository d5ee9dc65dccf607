// Stand-in for gRPC's method types: the one that the code uses.
package unnamed;

public enum RpcKind {
    SERVER_STREAMING
}
