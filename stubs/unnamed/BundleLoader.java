// Stand-in for the Firebase Firestore SDK: gathers a bundle's elements, then stores them.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BundleLoader {
    private final EngineCore localStore;
    private final BundleMetadata metadata;
    private final List<NamedQueryRecord> queries = new ArrayList<>();
    private final Map<DocKey, Map<String, Object>> documents = new LinkedHashMap<>();
    private long bytesLoaded;

    public BundleLoader(EngineCore localStore, BundleMetadata metadata) {
        this.localStore = localStore;
        this.metadata = metadata;
    }

    /**
     * Progress after each document; a missing document counts once its metadata arrives, an
     * existing one with its document element.
     */
    public LoadProgress addElement(BundleElement element, long byteSize) {
        bytesLoaded += byteSize;
        if (element instanceof NamedQueryRecord) {
            queries.add((NamedQueryRecord) element);
            return null;
        }
        BundleDocument document = (BundleDocument) element;
        if (document.fields == null && document.exists) {
            return null;
        }
        documents.put(document.key, document.fields);
        return new LoadProgress(documents.size(), metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, LoadProgress.RUNNING);
    }

    /** Stores the documents and named queries; returns the documents as the app now sees them. */
    public Map<DocKey, Map<String, Object>> applyChanges() {
        if (documents.size() != metadata.totalDocuments) {
            throw new IllegalStateException("Expected " + metadata.totalDocuments + " documents, but loaded " + documents.size() + ".");
        }
        SharedStore store = (SharedStore) localStore.store;
        return (Map) store.computeInTransaction("Apply bundle documents", () -> {
            for (NamedQueryRecord query : queries) {
                store.namedQueries.put(query.name, query);
            }
            return store.putRemoteDocuments(documents);
        });
    }
}
