// Stand-in for gRPC's method descriptor.
package unnamed;

public final class RpcMethod {
    public final RpcKind type;
    public final String name;
    public final boolean sampled;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    /**
     * Takes nulls as given; gRPC rejects null type, name or marshallers.
     */
    RpcMethod(RpcMethodBuilder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.sampled = builder.sampled;
        this.requestMarshaller = builder.requestMarshaller;
        this.responseMarshaller = builder.responseMarshaller;
    }

    public static RpcMethodBuilder newBuilder() {
        return new RpcMethodBuilder();
    }

    public static String fullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
