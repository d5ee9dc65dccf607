// Stand-in for gRPC's protobuf support: the shared extension registry.
package unnamed;

public final class ProtoSupport {
    public static final ProtoRegistry registry = new ProtoRegistry();
}
