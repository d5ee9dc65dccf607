/*
 * Shared header entries for gRPC requests: both scheme values, the POST and GET methods, the gRPC
 * content type, and the te header set to trailers.
 */
package unnamed;

public abstract class GrpcHeaders {
    public static final HeaderEntry HTTPS_SCHEME = new HeaderEntry(HeaderEntry.SCHEME, "https");
    public static final HeaderEntry HTTP_SCHEME = new HeaderEntry(HeaderEntry.SCHEME, "http");
    public static final HeaderEntry POST_METHOD = new HeaderEntry(HeaderEntry.METHOD, "POST");
    public static final HeaderEntry GET_METHOD = new HeaderEntry(HeaderEntry.METHOD, "GET");
    public static final HeaderEntry CONTENT_TYPE_GRPC = new HeaderEntry(GrpcConstants.CONTENT_TYPE_KEY.name, "application/grpc");
    public static final HeaderEntry TE_TRAILERS = new HeaderEntry("te", "trailers");
}
