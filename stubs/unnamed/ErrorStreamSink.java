// Stand-in for the Firestore plugin's glue: the event sink of a snapshot stream, which the Flutter
// host hands in.
package unnamed;

public interface ErrorStreamSink {
    void error(String message, Object details);

    void endOfStream();
}
