// Stand-in for the Firestore protocol's ExecutePipeline request: a pipeline that reads one
// collection.
package unnamed;

public final class PipelineRequest {
    private static final PipelineRequest DEFAULT = new PipelineRequest("");

    public final String collection;

    public PipelineRequest(String collection) {
        this.collection = collection;
    }

    public static PipelineRequest defaultInstance() {
        return DEFAULT;
    }
}
