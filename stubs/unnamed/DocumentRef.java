// Stand-in for the Firebase Firestore SDK: a document reference. Writes go to the client as
// pending writes; reads come from the local store or the backend.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.Map;

public final class DocumentRef {
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_SERVER = 1;
    public static final int SOURCE_CACHE = 2;

    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocumentRef(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    public Task<Void> set(Map data, SetMask mask) {
        return client().write(Collections.singletonList(firestore.dataParser.parseSet(data, mask).toWrite(key, WriteCondition.none)));
    }

    /** Fails on the backend if the document does not exist. */
    public Task<Void> update(FieldKey field, Object value, Object[] moreFieldsAndValues) {
        ParsedUpdate parsed = firestore.dataParser.parseUpdate(UpdateArguments.collect(field, value, moreFieldsAndValues));
        return client().write(Collections.singletonList(parsed.toWrite(key, WriteCondition.exists(true))));
    }

    public Task<Void> delete() {
        return client().write(Collections.singletonList(new DeleteWrite(key, WriteCondition.none)));
    }

    public Task<SnapshotData> get(int source) {
        return client().getDocument(key, source);
    }

    private ClientCore client() {
        return firestore.clientProvider.ensureConfigured();
    }
}
