/*
 * Drives the plugin's document jobs end to end for a named app. Each helper wraps a TaskRunnable
 * of a given kind with a Worker callback, then reads completions, errors and results from that
 * Worker. The tests cover set with overwrite and merge options, get from server or cache, update
 * by dotted path or FieldKey, delete and all-or-nothing batches. They also cover index
 * configuration from JSON, the index manager and the error stream sink.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirestorePluginJobsTest {
    /**
     * Static, so the count runs across test instances and each instance, one per test, gets a new
     * app name such as app0 or app1.
     */
    private static int apps;
    /**
     * The app made with false in the index manager test has no persistent cache index manager, so
     * true is the persistent case.
     */
    private final AppHandle app = new AppHandle("app" + apps++, true);

    /**
     * Takes alternating keys and values: map("a", 1L, "b", 2L) gives {a=1, b=2}. Keys are Objects,
     * so tests can pass an Integer or a FieldKey.
     */
    private static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            map.put(keysAndValues[n], keysAndValues[n + 1]);
        }
        return map;
    }

    private Worker run(int kind, Object first, Object second) throws Exception {
        Worker callback = new Worker();
        // The tests read the Worker's counters and lists right after this, so they rely on the job
        // having reported by the time Worker.run returns.
        Worker.run(new TaskRunnable(first, second, callback, kind));
        return callback;
    }

    private Worker set(String path, Map<Object, Object> data, SetOptionsData options) throws Exception {
        // Kind 12 is set, with the app first and the request second.
        return run(12, app, new DocumentRequest(path, data, options, null, null));
    }

    private Map<String, Object> read(String path, String source) throws Exception {
        // Kind 7 is get, with the order swapped: request first, app second. Its first result is a
        // map with path, data and isFromCache.
        return (Map<String, Object>) run(7, new DocumentRequest(path, null, null, source, null), app).results.get(0);
    }

    private Object data(String path) throws Exception {
        return read(path, null).get("data");
    }

    @Test
    public void setOverwritesOrMergesAsItsOptionsSay() throws Exception {
        set("items/a", map("a", 1L, "b", map("c", 2L)), new SetOptionsData(null, null));
        set("items/a", map("b", map("d", 3L)), new SetOptionsData(true, null));
        // Merge true merges deeply: b keeps c and gains d.
        assertEquals(map("a", 1L, "b", map("c", 2L, "d", 3L)), data("items/a"));
        set("items/a", map("a", 5L, "b", 9L), new SetOptionsData(false, Collections.singletonList(Arrays.asList("a"))));
        // Merge false with the field list [[a]] writes only a, so b = 9 is dropped and b keeps its
        // map.
        assertEquals(map("a", 5L, "b", map("c", 2L, "d", 3L)), data("items/a"));
        Worker overwrite = set("items/a", map("z", 1L), new SetOptionsData(null, null));
        assertEquals(1, overwrite.completions);
        // Options with neither merge nor fields overwrite the whole document.
        assertEquals(map("z", 1L), data("items/a"));
    }

    @Test
    public void getReadsTheBackendOrTheCache() throws Exception {
        set("items/g", map("n", 1L), new SetOptionsData(null, null));
        Map<String, Object> server = read("items/g", "server");
        assertEquals("items/g", server.get("path"));
        assertEquals(map("n", 1L), server.get("data"));
        // Source server reports isFromCache false and cache reports true; a missing document gives
        // null data.
        assertEquals(false, server.get("isFromCache"));
        assertEquals(true, read("items/g", "cache").get("isFromCache"));
        assertNull(data("items/none"));
    }

    @Test
    public void updateChangesTheFieldsByPathOrFieldKey() throws Exception {
        set("items/u", map("a", 1L, "b", map("c", 2L, "d", 4L)), new SetOptionsData(null, null));
        // Kind 8 is update: the key b.c changes the nested c, and FieldKey([e]) sets a top-level
        // field e.
        Worker update = run(8, app, new DocumentRequest("items/u", map("b.c", 3L, new FieldKey(Arrays.asList("e")), "x"), null, null, null));
        assertEquals(1, update.completions);
        assertEquals(map("a", 1L, "b", map("c", 3L, "d", 4L), "e", "x"), data("items/u"));
    }

    @Test
    public void updateFailsOnABadKeyNoDataOrAMissingDocument() throws Exception {
        set("items/v", map("a", 1L), new SetOptionsData(null, null));
        // An Integer key is refused with IllegalArgumentException, and an empty map also gives one
        // error.
        assertTrue(run(8, app, new DocumentRequest("items/v", map(7, 2L), null, null, null)).errors.get(0) instanceof IllegalArgumentException);
        assertEquals(1, run(8, app, new DocumentRequest("items/v", map(), null, null, null)).errors.size());
        Worker missing = run(8, app, new DocumentRequest("items/missing", map("a", 2L), null, null, null));
        assertEquals(ErrorCode.NOT_FOUND, ((FirestoreError) missing.errors.get(0)).code);
        // A missing document gives NOT_FOUND and no completion, and neither document changes.
        assertEquals(0, missing.completions);
        assertEquals(map("a", 1L), data("items/v"));
        assertNull(data("items/missing"));
    }

    @Test
    public void deleteRemovesTheDocument() throws Exception {
        set("items/d", map("a", 1L), new SetOptionsData(null, null));
        // Kind 9 is delete.
        assertEquals(1, run(9, app, new DocumentRequest("items/d", null, null, null, null)).completions);
        assertNull(data("items/d"));
        assertNull(read("items/d", "cache").get("data"));
    }

    @Test
    public void batchAppliesAllOrNothing() throws Exception {
        set("items/1", map("n", 1L), new SetOptionsData(null, null));
        set("items/2", map("n", 2L), new SetOptionsData(null, null));
        // Kind 11 applies the writes in order: items/3 is set and then deleted, and items/2 merges
        // m in beside n.
        Worker batch = run(11, app, Arrays.asList(
                new BatchWrite(BatchWriteType.SET, "items/3", map("n", 3L), new SetOptionsData(null, null)),
                new BatchWrite(BatchWriteType.UPDATE, "items/1", map("n", 10L), null),
                new BatchWrite(BatchWriteType.SET, "items/2", map("m", 0L), new SetOptionsData(true, null)),
                new BatchWrite(BatchWriteType.DELETE, "items/3", null, null)));
        assertEquals(1, batch.completions);
        assertEquals(map("n", 10L), data("items/1"));
        assertEquals(map("n", 2L, "m", 0L), data("items/2"));
        assertNull(data("items/3"));

        Worker failed = run(11, app, Arrays.asList(
                new BatchWrite(BatchWriteType.DELETE, "items/1", null, null),
                new BatchWrite(BatchWriteType.UPDATE, "items/missing", map("n", 1L), null)));
        // The update on a missing document fails the batch, so the earlier delete of items/1 does
        // not take effect, and n = 10 stays in both server and cache reads.
        assertEquals(ErrorCode.NOT_FOUND, ((FirestoreError) failed.errors.get(0)).code);
        assertEquals(map("n", 10L), data("items/1"));
        assertEquals(map("n", 10L), read("items/1", "cache").get("data"));
    }

    private List<String> indexes() {
        // Reads the formatted index list from the store behind this app's client.
        return ((SharedStore) FirestorePlugin.firestoreFor(app).clientProvider.ensureConfigured().localStore.store).fieldIndexes;
    }

    @Test
    public void indexConfigurationIsReadFromJson() throws Exception {
        String json = "{\"indexes\":[{\"collectionGroup\":\"items\",\"fields\":[{\"fieldPath\":\"price\",\"order\":\"ASCENDING\"},{\"fieldPath\":\"tags\",\"arrayConfig\":\"CONTAINS\"}]}]}";
        // Kind 6 parses index JSON, and each index becomes group(field ORDER, field CONFIG).
        assertEquals(1, run(6, app, json).completions);
        assertEquals(Collections.singletonList("items(price ASCENDING, tags CONTAINS)"), indexes());
        Worker malformed = run(6, app, "{\"indexes\":[{\"fields\":[]}]}");
        assertTrue(malformed.errors.get(0) instanceof IllegalArgumentException);
        // The malformed config, with no collectionGroup and no fields, is refused and leaves the
        // earlier index in place.
        assertEquals(1, indexes().size());
    }

    @Test
    public void indexManagerWorksOnlyWithAPersistentCache() throws Exception {
        run(6, app, "{\"indexes\":[{\"collectionGroup\":\"items\",\"fields\":[{\"fieldPath\":\"a\",\"order\":\"ASCENDING\"}]}]}");
        ClientCore client = FirestorePlugin.firestoreFor(app).clientProvider.ensureConfigured();
        SharedStore store = (SharedStore) client.localStore.store;
        // Kind 10 with ENABLE and DISABLE turns the store's automatic indexing on and off.
        run(10, app, IndexManagerRequest.ENABLE);
        assertTrue(store.autoIndexing);
        run(10, app, IndexManagerRequest.DISABLE);
        assertFalse(store.autoIndexing);
        assertEquals(1, run(10, app, IndexManagerRequest.DELETE_ALL).completions);
        // The deletion is checked only after an empty job on the client's async queue has been
        // awaited.
        Worker.call(() -> com.google.android.gms.tasks.Tasks.await(client.asyncQueue.enqueue(() -> { })));
        assertTrue(store.fieldIndexes.isEmpty());

        AppHandle memoryApp = new AppHandle("memory" + apps++, false);
        // On an app without persistence, ENABLE still completes once but makes no manager and
        // leaves indexing off.
        assertEquals(1, run(10, memoryApp, IndexManagerRequest.ENABLE).completions);
        FirebaseFirestore memory = FirestorePlugin.firestoreFor(memoryApp);
        assertNull(memory.persistentCacheIndexManager);
        assertFalse(((SharedStore) memory.clientProvider.ensureConfigured().localStore.store).autoIndexing);
    }

    @Test
    public void errorStreamSendsTheErrorThenEnds() {
        List<Object> events = new ArrayList<>();
        ErrorStreamSink sink = new ErrorStreamSink() {
            @Override
            public void error(String message, Object details) {
                events.add(message);
                events.add(details);
            }

            @Override
            public void endOfStream() {
                events.add("end");
            }
        };
        HashMap details = new HashMap(map("code", "unavailable"));
        // The three-argument TaskRunnable passes the message and details to error, then ends the
        // stream.
        new TaskRunnable(sink, new FirestoreError("offline", ErrorCode.UNAVAILABLE), details).run();
        assertEquals(Arrays.asList("offline", details, "end"), events);
    }
}
