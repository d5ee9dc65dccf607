// Stand-in for the Firebase Firestore SDK's Firestore instance: document references, the index
// configuration and a client, made on first use, over an in-memory store and backend.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClientProvider;
import unnamed.DataParser;
import unnamed.DocKey;
import unnamed.DocumentRef;
import unnamed.StoreSettings;
import unnamed.TaggedHolder;

public class FirebaseFirestore {
    /** Parses user data into writes. */
    public final DataParser dataParser = new DataParser();
    /** The settings this instance was made with. */
    public final StoreSettings settings;
    /** Makes the client on first use. */
    public final ClientProvider clientProvider = new ClientProvider();
    /** The persistent cache index manager, made on first request. */
    public TaggedHolder persistentCacheIndexManager;

    public FirebaseFirestore(StoreSettings settings) {
        this.settings = settings;
    }

    /** The document at a slash-separated path. */
    public DocumentRef document(String path) {
        return new DocumentRef(DocKey.fromPath(path), this);
    }

    /**
     * Sets the index configuration from its JSON form:
     * {"indexes": [{"collectionGroup": ..., "fields": [{"fieldPath": ..., "order" or "arrayConfig": ...}]}]}.
     */
    public Task<Void> setIndexConfiguration(String json) {
        List<String> indexes = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).optJSONArray("indexes");
            for (int n = 0; array != null && n < array.length(); n++) {
                JSONObject index = array.getJSONObject(n);
                JSONArray fields = index.getJSONArray("fields");
                StringBuilder spec = new StringBuilder(index.getString("collectionGroup")).append('(');
                for (int f = 0; f < fields.length(); f++) {
                    JSONObject field = fields.getJSONObject(f);
                    String kind = field.has("order") ? field.getString("order") : field.getString("arrayConfig");
                    spec.append(f == 0 ? "" : ", ").append(field.getString("fieldPath")).append(' ').append(kind);
                }
                indexes.add(spec.append(')').toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Failed to parse index configuration", e);
        }
        return clientProvider.ensureConfigured().configureFieldIndexes(indexes);
    }

    /** Throws unless the reference belongs to this instance. */
    public void validateReference(DocumentRef reference) {
        if (reference.firestore != this) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
    }
}
