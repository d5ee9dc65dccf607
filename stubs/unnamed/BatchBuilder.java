// Stand-in for the Firebase Firestore SDK: a write batch, committed as one pending write batch.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Map;

public final class BatchBuilder {
    public final ArrayList<PendingWrite> mutations = new ArrayList<>();
    public final FirebaseFirestore firestore;
    private boolean committed;

    public BatchBuilder(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Unlike the SDK, which rejects null data or options with a message, this stub has no null
     * checks here.
     */
    public BatchBuilder set(DocumentRef reference, Map data, SetMask mask) {
        firestore.validateReference(reference);
        verifyNotCommitted();
        mutations.add(firestore.dataParser.parseSet(data, mask).toWrite(reference.key, WriteCondition.none));
        return this;
    }

    public void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        return mutations.isEmpty() ? Tasks.forResult(null) : firestore.clientProvider.ensureConfigured().write(mutations);
    }
}
