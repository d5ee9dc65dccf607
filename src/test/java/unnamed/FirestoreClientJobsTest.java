/*
 * Exercises the client jobs that TaskRunnable runs, each chosen by the kind number passed last.
 * The jobs cover listener delivery and muting, settling a TaskCompletionSource from a Callable,
 * writes, pipeline requests, bundle loading, named queries and listen targets. JUnit makes a new
 * instance per test, so each test gets a new ClientCore, and store is that client's SharedStore,
 * which the assertions inspect directly. Jobs run through run() on the test thread, and await
 * passes Tasks.await through Worker.call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class FirestoreClientJobsTest {
    private final ClientCore client = new ClientCore();
    /**
     * The cast requires this client's local store to be a SharedStore; the tests read local views,
     * pending batches, bundles and named queries from it.
     */
    private final SharedStore store = (SharedStore) client.localStore.store;

    private static Map<String, Object> doc(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /**
     * Tasks.await throws when called on the main thread, which the Robolectric test thread is, so
     * the call is wrapped in Worker.call.
     */
    private static <T> T await(Task<T> task) throws Exception {
        return Worker.call(() -> Tasks.await(task));
    }

    /**
     * A failed task reaches here wrapped twice, and the cause of the cause is the task's own
     * exception, as the bad IllegalArgumentException check shows; a task that succeeds is an
     * AssertionError.
     */
    private static Throwable failure(Task<?> task) throws Exception {
        try {
            await(task);
        } catch (ExecutionException e) {
            return e.getCause().getCause();
        }
        throw new AssertionError("the task succeeded");
    }

    private TaskCompletionSource<Void> write(List<PendingWrite> writes) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Kind 3 applies a write list for the client; whether the source is settled on return
        // depends on the network, as the tests below check.
        new TaskRunnable(client, writes, source, 3).run();
        return source;
    }

    @Test
    public void listenerGetsEventsUntilMuted() {
        List<Object> events = new ArrayList<>();
        // Runnable::run makes the listener's executor deliver each event at once, so events is
        // filled before run() returns.
        GuardedListener listener = new GuardedListener(Runnable::run, (value, error) -> events.add(Arrays.asList(value, error)));
        FirestoreError error = new FirestoreError("e", ErrorCode.NOT_FOUND);
        new TaskRunnable(listener, "snapshot", error, 0).run();
        // Once muted, a later delivery adds nothing, so events keeps only the first snapshot and
        // its error.
        listener.muted = true;
        new TaskRunnable(listener, "later", null, 0).run();
        assertEquals(Collections.singletonList(Arrays.asList("snapshot", error)), events);
    }

    private static Task<Object> callTask(Callable<Object> callable) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 1 calls the callable and settles source from its outcome on the given executor,
        // which is inline here.
        new TaskRunnable(callable, (java.util.concurrent.Executor) Runnable::run, source, 1).run();
        return source.getTask();
    }

    @Test
    public void callTaskSettlesTheSourceWithTheOutcome() throws Exception {
        assertEquals("done", await(callTask(() -> Tasks.forResult("done"))));
        // A returned failed task settles the source with that task's exception.
        assertEquals("bad", failure(callTask(() -> Tasks.forException(new IllegalArgumentException("bad")))).getMessage());
        Exception thrown = callTask(() -> {
            throw new IllegalStateException("thrown");
        }).getException();
        assertEquals("thrown", thrown.getMessage());
        Exception wrapped = callTask(() -> {
            throw new AssertionError("error");
        }).getException();
        // A thrown Error is not stored as it is: the source fails with an IllegalStateException
        // whose cause is the AssertionError.
        assertTrue(wrapped instanceof IllegalStateException);
        assertTrue(wrapped.getCause() instanceof AssertionError);
    }

    @Test
    public void pipelineGoesToTheBackendOnlyWithTheNetworkOn() throws Exception {
        // With the network on, two patch writes to different collections settle at once with a
        // null result.
        assertEquals(null, write(Arrays.asList(
                new PatchWrite(DocKey.fromPath("items/a"), doc("n", 1L), null, WriteCondition.none, null),
                new PatchWrite(DocKey.fromPath("other/b"), doc("n", 2L), null, WriteCondition.none, null))).getTask().getResult());
        client.remote.networkEnabled = false;
        PendingResult offline = new PendingResult(new TaskCompletionSource());
        // Kind 2 runs a pipeline request; with the network off it fails the PendingResult with
        // UNAVAILABLE.
        new TaskRunnable(client, new PipelineRequest("items"), offline, 2).run();
        assertEquals(ErrorCode.UNAVAILABLE, ((FirestoreError) offline.completion.getTask().getException()).code);

        client.remote.networkEnabled = true;
        PendingResult online = new PendingResult(new TaskCompletionSource());
        new TaskRunnable(client, new PipelineRequest("items"), online, 2).run();
        List<PipelineResponse> responses = (List<PipelineResponse>) await(online.completion.getTask());
        // The items pipeline returns only items/a, and not other/b from the other collection.
        assertEquals(Collections.singletonMap("items/a", doc("n", 1L)), responses.get(0).results);
        RpcMethod method = SharedStore.executePipelineMethod;
        assertEquals("google.firestore.v1.Firestore/ExecutePipeline", method.name);
        assertEquals(RpcKind.SERVER_STREAMING, method.type);
        // A second pipeline call reuses the same static RpcMethod object, as assertSame checks.
        new TaskRunnable(client, new PipelineRequest("other"), new PendingResult(new TaskCompletionSource()), 2).run();
        assertSame(method, SharedStore.executePipelineMethod);
    }

    @Test
    public void writesAreStoredLocallyThenAcknowledgedOnFlush() throws Exception {
        List<Object> emitted = new ArrayList<>();
        client.syncEngine.listeners.add(new GuardedListener(Runnable::run, (value, error) -> emitted.add(value)));
        client.remote.networkEnabled = false;
        DocKey a = DocKey.fromPath("items/a");
        DocKey b = DocKey.fromPath("items/b");
        TaskCompletionSource<Void> source = write(Arrays.asList(
                new PatchWrite(a, doc("n", 1L), null, WriteCondition.none, null),
                new PatchWrite(b, doc("n", 2L), null, WriteCondition.none, null)));

        // With the network off, the batch is applied to the local view and stays pending.
        assertEquals(doc("n", 2L), store.localView(b));
        int batchId = store.pendingBatches().firstKey();
        // The write's source is kept per user and per batch id until the flush settles it.
        assertSame(source, client.syncEngine.mutationCallbacks.get(client.syncEngine.currentUser).get(batchId));
        assertEquals(doc("n", 1L), ((Map) emitted.get(0)).get(a));
        assertTrue(!source.getTask().isComplete());

        client.remote.networkEnabled = true;
        // The flush sends the pending batch to the backend, settles its source and clears the
        // pending batches.
        client.remote.flushPendingWrites();
        assertTrue(source.getTask().isSuccessful());
        assertEquals(doc("n", 1L), client.remote.backend.lookup(a));
        assertTrue(store.pendingBatches().isEmpty());
    }

    private static String element(String json) {
        // Prefixes the JSON with its UTF-8 byte length, as bundle elements are framed:
        // element("{}") gives 2{}.
        return json.getBytes(StandardCharsets.UTF_8).length + json;
    }

    private static final String DOCS = "projects/p/databases/(default)/documents/";
    private static final String[] ELEMENTS = {
            element("{\"namedQuery\":{\"name\":\"cheap\",\"bundledQuery\":{\"parent\":\"" + DOCS.substring(0, DOCS.length() - 1) + "\",\"structuredQuery\":{\"from\":[{\"collectionId\":\"items\"}],"
                    + "\"where\":{\"fieldFilter\":{\"field\":{\"fieldPath\":\"price\"},\"op\":\"LESS_THAN\",\"value\":{\"integerValue\":\"5\"}}},"
                    + "\"orderBy\":[{\"field\":{\"fieldPath\":\"price\"},\"direction\":\"DESCENDING\"}],\"limit\":3},\"limitType\":\"LAST\"}}}"),
            element("{\"documentMetadata\":{\"name\":\"" + DOCS + "items/a\",\"exists\":true}}"),
            element("{\"document\":{\"name\":\"" + DOCS + "items/a\",\"fields\":{\"price\":{\"integerValue\":\"2\"},\"tags\":{\"arrayValue\":{\"values\":[{\"stringValue\":\"x\"}]}}}}}"),
            element("{\"documentMetadata\":{\"name\":\"" + DOCS + "items/b\",\"exists\":false}}")};

    /**
     * totalBytes sums the four elements after the metadata, length prefixes included; every
     * character here is ASCII, so String length equals byte count.
     */
    private static BundleReader bundle(int createSeconds) {
        long totalBytes = 0;
        for (String element : ELEMENTS) {
            totalBytes += element.length();
        }
        // The metadata element comes first and declares two documents: items/a, which exists, and
        // items/b, which is only a metadata entry marked as not existing.
        String text = element("{\"metadata\":{\"id\":\"prices\",\"createTime\":{\"seconds\":" + createSeconds + "},\"totalDocuments\":2,\"totalBytes\":" + totalBytes + "}}") + String.join("", ELEMENTS);
        return new BundleReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static final class RecordingLoad extends BundleLoadTask {
        final List<LoadProgress> updates = new ArrayList<>();

        @Override
        public void updateProgress(LoadProgress progress) {
            updates.add(progress);
            super.updateProgress(progress);
        }
    }

    private RecordingLoad load(BundleReader reader) {
        RecordingLoad task = new RecordingLoad();
        // Kind 5 loads the bundle from reader into the client and reports progress to task.
        new TaskRunnable(client, reader, task, 5).run();
        return task;
    }

    @Test
    public void bundleLoadsOnceWithProgressPerDocument() throws Exception {
        RecordingLoad task = load(bundle(10));
        LoadProgress done = task.completion.getTask().getResult();
        // Progress is reported at 0, 1 and 2 documents loaded; the second update comes after the
        // first document, so its byte count covers the named query, the first metadata and that
        // document.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(task.updates.get(0).documentsLoaded, task.updates.get(1).documentsLoaded, task.updates.get(2).documentsLoaded));
        assertEquals(ELEMENTS[0].length() + ELEMENTS[1].length() + ELEMENTS[2].length(), task.updates.get(1).bytesLoaded);
        // The last update's byte count equals the declared totalBytes, so the whole bundle was
        // read.
        assertEquals(done.totalBytes, task.updates.get(2).bytesLoaded);
        assertEquals(Arrays.asList(2, 2, LoadProgress.SUCCESS), Arrays.asList(done.documentsLoaded, done.totalDocuments, done.taskState));
        Map<String, Object> a = store.localView(DocKey.fromPath("items/a"));
        assertEquals(2L, a.get("price"));
        assertEquals(Collections.singletonList("x"), a.get("tags"));
        assertTrue(store.namedQueries.containsKey("cheap"));

        // Loading the same bundle again reports no progress yet still completes with 2 documents
        // loaded.
        RecordingLoad again = load(bundle(10));
        assertTrue(again.updates.isEmpty());
        assertEquals(2, again.completion.getTask().getResult().documentsLoaded);
    }

    @Test
    public void bundleWithoutMetadataFirstFails() {
        // A bundle that starts with a document metadata element, instead of the bundle metadata,
        // fails with INVALID_ARGUMENT and stores no bundle.
        RecordingLoad task = load(new BundleReader(new ByteArrayInputStream(ELEMENTS[1].getBytes(StandardCharsets.UTF_8))));
        assertEquals(ErrorCode.INVALID_ARGUMENT, ((FirestoreError) task.completion.getTask().getException()).code);
        assertTrue(store.bundles.isEmpty());
    }

    private QueryShape namedQuery(String name) throws Exception {
        TaskCompletionSource<QueryShape> source = new TaskCompletionSource<>();
        // Kind 4 looks up a named query by name, and an unknown name resolves to null.
        new TaskRunnable(client, name, source, 4).run();
        return await(source.getTask());
    }

    @Test
    public void namedQueryFromABundleKeepsItsShape() throws Exception {
        load(bundle(10));
        QueryShape query = namedQuery("cheap");
        assertEquals("items", query.path);
        assertNull(query.collectionGroup);
        // The filter comes back as text, with the bundled integer value 5 at its end.
        assertEquals(Collections.singletonList("price LESS_THAN 5"), query.filters);
        assertEquals(Collections.singletonList("price DESCENDING"), query.orderBy);
        assertEquals(3, query.limit);
        assertEquals("LAST", query.limitType);
        assertNull(namedQuery("unknown"));
    }

    @Test
    public void listenTargetsGetIdsTwoApart() {
        EngineCore localStore = client.localStore;
        ListenEntry first = new ListenEntry();
        ListenEntry second = new ListenEntry();
        QueryTarget target = new QueryTarget("items", null, null, null, -1, null, null);
        new TaskRunnable(localStore, first, target, 13).run();
        // A transaction between the two listens moves the sequence number on by one, which the
        // sequence check below relies on.
        store.runInTransaction("advance", () -> { });
        new TaskRunnable(localStore, second, target, 13).run();

        // Target ids go up by two: if the first is 2, the second is 4.
        assertEquals(first.targetId + 2, second.targetId);
        assertEquals(store.currentSequenceNumber(), second.targetData.sequenceNumber);
        assertEquals(second.targetData.sequenceNumber - 1, first.targetData.sequenceNumber);
        assertEquals(TargetUsage.LISTEN, first.targetData.usage);
        assertSame(second.targetData, localStore.listenRegistry.targets.get(second.targetId));
        assertSame(first.targetData, localStore.listenRegistry.targets.get(first.targetId));
    }
}
