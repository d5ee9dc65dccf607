// Stand-in for gRPC's method descriptor builder.
package unnamed;

public final class RpcMethodBuilder {
    public RpcKind type;
    public String name;
    public boolean sampled;
    public ProtoMarshaller requestMarshaller;
    public ProtoMarshaller responseMarshaller;

    /**
     * No null checks, unlike gRPC.
     */
    public RpcMethod build() {
        return new RpcMethod(this);
    }
}
