// Stand-in for gRPC's protobuf marshaller: it names the message type by a prototype. Messages
// pass to the backend stand-in as objects, unencoded.
package unnamed;

public final class ProtoMarshaller {
    public final Object prototype;

    public ProtoMarshaller(Object prototype) {
        this.prototype = prototype;
    }
}
