// Stand-in for the Firestore protocol's ExecutePipeline response: document data by path.
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class PipelineResponse {
    private static final PipelineResponse DEFAULT = new PipelineResponse(new TreeMap<>());

    public final Map<String, Map<String, Object>> results;

    public PipelineResponse(Map<String, Map<String, Object>> results) {
        this.results = results;
    }

    public static PipelineResponse defaultInstance() {
        return DEFAULT;
    }
}
