// Stand-in for protobuf's extension registry; the stand-in messages have no extensions.
package unnamed;

public final class ProtoRegistry {
}
