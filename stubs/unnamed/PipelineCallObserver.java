// Stand-in for the Firebase Firestore SDK: collects a pipeline call's responses and completes its
// pending result when the call closes.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PipelineCallObserver {
    private final PendingResult pending;
    private final List<PipelineResponse> responses = new ArrayList<>();

    /** The channel is where a real observer reports failed credentials; the stand-in has none. */
    public PipelineCallObserver(DataChannel channel, PendingResult pending) {
        this.pending = pending;
    }

    void onNext(PipelineResponse response) {
        responses.add(response);
    }

    void onClose(FirestoreError error) {
        if (error == null) {
            pending.completion.setResult(responses);
        } else {
            pending.completion.setException(error);
        }
    }
}
