/*
 * Runs one of many small jobs on whatever thread executes it, picked by an integer kind, with up
 * to three untyped arguments stored in fields and cast back in the matching case of run(). Most
 * kinds serve a Firestore client or its Flutter plugin bridge: relaying listener events, chaining
 * tasks, sending pipeline requests, writing mutations locally, reading named queries, loading
 * bundles, and document, batch and index-manager calls that block on Tasks.await and then report
 * to a callback. Kind 14 copies files shared into the app into its cache and posts a kind 15 job
 * to the activity's handler to deliver the per-file results. The default case reports an error to
 * a stream sink and closes it.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.example.barcode_generator.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The fields are final and are only read by run(), so one instance describes one job. The
 * arguments must have the exact types that the chosen case casts them to, or run() throws
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Kinds 0 to 15 have their own case; every other value, including the 16 set by the
     * three-argument constructor, goes to the default error-sink case.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind. The three-argument constructor stores the error in
     * third and the details map in second, which is the order the default case reads them back.
     */
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Builds the error-reporting job; when run, it passes the error's message and these details to
     * the sink and then ends the sink's stream.
     */
    public TaskRunnable(ErrorStreamSink sink, FirestoreError error, HashMap details) {
        this.kind = 16;
        this.first = sink;
        this.third = error;
        this.second = details;
    }

    // Copies every shared URI into the cache inbox and collects per-file details or an error code.
    private void copySharedFiles() {
        // Kind 14 arguments: the activity in first, the share id in second and the list of shared
        // URIs in third.
        MainActivity mainActivity = (MainActivity) this.first;
        String shareId = (String) this.second;
        Iterable uris = (List) this.third;
        // Each accepted file goes to cacheDir/share_inbox/<shareId>/<position>.bin, so the third
        // URI of share "abc" is written as share_inbox/abc/2.bin. The share id is joined into the
        // path as given.
        File staging = new File(mainActivity.getCacheDir(), "share_inbox/".concat(shareId));
        // One result map is added per URI, failures included, in the same order as the input, so
        // the receiver can match results to URIs by position. The capacity falls back to 10 when
        // the input is not a collection.
        ArrayList maps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uris, 10));
        int index = 0;
        for (Object item : uris) {
            int nextIndex = index + 1;
            // The counter only goes negative after Integer.MAX_VALUE items have wrapped it, so
            // this guard stops the positional file names from going negative.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Uri uri = (Uri) item;
            ContentResolver resolver = mainActivity.getContentResolver();
            Object type;
            // Any throwable from the provider is captured instead of ending the whole batch; the
            // failure marker is turned into a null MIME type just below.
            try {
                type = resolver.getType(uri);
            } catch (Throwable th) {
                type = new Result.Failure(th);
            }
            if (type instanceof Result.Failure) {
                type = null;
            }
            String mime = (String) type;
            // Every result map starts from these two entries, a placeholder name and the MIME
            // type, which may be null. The LinkedHashMap keeps name before mimeType in the output.
            Pair[] items = new Pair[]{new Pair("name", "Shared file"), new Pair("mimeType", mime)};
            Map entries = new LinkedHashMap<>(MapsKt.mapCapacity(2));
            for (int i = 0; i < 2; i++) {
                Pair entry = items[i];
                entries.put(entry.getFirst(), entry.getSecond());
            }
            Map result;
            if (!Intrinsics.areEqual(uri.getScheme(), "content")) {
                if (entries.isEmpty()) {
                    result = Collections.singletonMap("error", "permission");
                } else {
                    LinkedHashMap withError = new LinkedHashMap<>(entries);
                    withError.put("error", "permission");
                    result = withError;
                }
            } else {
                String name = "Shared file";
                long size = -1L;
                boolean permissionDenied = false;
                try {
                    // Only the display name and size columns are requested. A missing column
                    // (index -1) or a null value leaves the default name "Shared file" or size -1,
                    // which means unknown.
                    Cursor cursor = resolver.query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int nameColumn = cursor.getColumnIndex("_display_name");
                                if (nameColumn >= 0 && !cursor.isNull(nameColumn)) {
                                    name = cursor.getString(nameColumn);
                                }
                                int sizeColumn = cursor.getColumnIndex("_size");
                                if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                                    size = cursor.getLong(sizeColumn);
                                }
                            }
                        } catch (Throwable error) {
                            // closeFinally closes the cursor while keeping the original exception.
                            // Together with the plain close below, the cursor is closed on both
                            // the normal and the failing path.
                            CloseableKt.closeFinally(cursor, error);
                            throw error;
                        }
                        cursor.close();
                    }
                } catch (SecurityException e) {
                    // A SecurityException stops this file with a permission error. Any other query
                    // failure is only logged, and the file is still tried with the default name
                    // and unknown size.
                    permissionDenied = true;
                } catch (Exception e) {
                    Log.w("ShareInbox", "Could not read details of a shared file", e);
                }
                if (permissionDenied) {
                    if (entries.isEmpty()) {
                        result = Collections.singletonMap("error", "permission");
                    } else {
                        LinkedHashMap withError = new LinkedHashMap<>(entries);
                        withError.put("error", "permission");
                        result = withError;
                    }
                } else {
                    // The name in the result is replaced by the provider's display name, or stays
                    // at the default when none was found.
                    entries.put("name", name);
                    int dot = name.lastIndexOf('.');
                    String extension;
                    // Requiring dot > 0 gives a name that starts with a dot, such as ".config", no
                    // extension. "Report.PDF" yields "pdf", and "notes." yields an empty
                    // extension.
                    if (dot > 0) {
                        extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                    } else {
                        extension = "";
                    }
                    // A file is accepted when either its lower-cased extension or its lower-cased
                    // MIME type is in the activity's supported lists. With a null MIME type, only
                    // the extension can accept the file.
                    boolean supported = MainActivity.supportedExtensions.contains(extension);
                    if (!supported) {
                        String lowerMime = null;
                        if (mime != null) {
                            lowerMime = mime.toLowerCase(Locale.ROOT);
                        }
                        supported = CollectionsKt.contains(MainActivity.supportedMimeTypes, lowerMime);
                    }
                    if (!supported) {
                        if (entries.isEmpty()) {
                            result = Collections.singletonMap("error", "unsupported");
                        } else {
                            LinkedHashMap withError = new LinkedHashMap<>(entries);
                            withError.put("error", "unsupported");
                            result = withError;
                        }
                    } else if (size > 104857600L) {
                        // 100 MiB limit per shared file
                        if (entries.isEmpty()) {
                            result = Collections.singletonMap("error", "too-large");
                        } else {
                            LinkedHashMap withError = new LinkedHashMap<>(entries);
                            withError.put("error", "too-large");
                            result = withError;
                        }
                    } else if (!staging.exists() && !staging.mkdirs()) {
                        if (entries.isEmpty()) {
                            result = Collections.singletonMap("error", "read-failed");
                        } else {
                            LinkedHashMap withError = new LinkedHashMap<>(entries);
                            withError.put("error", "read-failed");
                            result = withError;
                        }
                    } else if (size > 0L && staging.getUsableSpace() < size + 20971520L) {
                        // keeps 20 MiB of free space beyond the file itself
                        if (entries.isEmpty()) {
                            result = Collections.singletonMap("error", "no-space");
                        } else {
                            LinkedHashMap withError = new LinkedHashMap<>(entries);
                            withError.put("error", "no-space");
                            result = withError;
                        }
                    } else {
                        // The file is named after its position in the input list rather than its
                        // display name, so two shares with the same display name do not collide.
                        File file = new File(staging, index + ".bin");
                        try {
                            InputStream input = resolver.openInputStream(uri);
                            // A null stream from the provider is reported the same way as a
                            // missing file.
                            if (input == null) {
                                if (entries.isEmpty()) {
                                    result = Collections.singletonMap("error", "not-found");
                                } else {
                                    LinkedHashMap withError = new LinkedHashMap<>(entries);
                                    withError.put("error", "not-found");
                                    result = withError;
                                }
                            } else {
                                long copied = 0L;
                                boolean tooLarge = false;
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        // Data is copied in 64 KiB chunks. The running total is
                                        // checked before each write, so the chunk that would pass
                                        // the limit is never written; the partial file is closed
                                        // and deleted, and tooLarge is set.
                                        byte[] buffer = new byte[65536];
                                        while (true) {
                                            int read = input.read(buffer);
                                            if (read < 0) {
                                                break;
                                            }
                                            copied += read;
                                            // Worked case: after 1600 full chunks, copied equals
                                            // 104857600 bytes, which is still allowed. The next
                                            // positive read goes past the limit and stops the
                                            // copy.
                                            if (copied > 104857600L) {
                                                fileOutputStream.close();
                                                file.delete();
                                                tooLarge = true;
                                                break;
                                            }
                                            fileOutputStream.write(buffer, 0, read);
                                        }
                                    } catch (Throwable error) {
                                        // Closes the output stream while keeping the original
                                        // exception, then rethrows it. The outer handler does the
                                        // same for the input stream, so both are closed before the
                                        // handlers below see the error.
                                        CloseableKt.closeFinally(fileOutputStream, error);
                                        throw error;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable error) {
                                    CloseableKt.closeFinally(input, error);
                                    throw error;
                                }
                                input.close();
                                if (tooLarge) {
                                    if (entries.isEmpty()) {
                                        result = Collections.singletonMap("error", "too-large");
                                    } else {
                                        LinkedHashMap withError = new LinkedHashMap<>(entries);
                                        withError.put("error", "too-large");
                                        result = withError;
                                    }
                                } else {
                                    // The success map is the base entries plus the absolute cache
                                    // path and the number of bytes actually copied, not the size
                                    // the provider reported.
                                    Pair[] details = new Pair[2];
                                    details[0] = new Pair("path", file.getAbsolutePath());
                                    details[1] = new Pair("size", copied);
                                    Map out = MapsKt.mapOf(details);
                                    AbstractMap merged = new LinkedHashMap<>(entries);
                                    merged.putAll(out);
                                    result = merged;
                                }
                            }
                        } catch (SecurityException e) {
                            // Each failure handler deletes the partly written file, so only fully
                            // copied files stay in the staging directory.
                            file.delete();
                            if (entries.isEmpty()) {
                                result = Collections.singletonMap("error", "permission");
                            } else {
                                LinkedHashMap withError = new LinkedHashMap<>(entries);
                                withError.put("error", "permission");
                                result = withError;
                            }
                        } catch (FileNotFoundException e) {
                            file.delete();
                            if (entries.isEmpty()) {
                                result = Collections.singletonMap("error", "not-found");
                            } else {
                                LinkedHashMap withError = new LinkedHashMap<>(entries);
                                withError.put("error", "not-found");
                                result = withError;
                            }
                        } catch (IOException e) {
                            file.delete();
                            String error = "read-failed";
                            String message = e.getMessage();
                            // The message is searched case-sensitively for "ENOSPC" or "No space";
                            // either one maps to no-space, and any other I/O failure stays
                            // read-failed.
                            if (message == null || !StringsKt.contains(message, "ENOSPC", false)) {
                                if (message != null && StringsKt.contains(message, "No space", false)) {
                                    error = "no-space";
                                }
                            } else {
                                error = "no-space";
                            }
                            if (entries.isEmpty()) {
                                result = Collections.singletonMap("error", error);
                            } else {
                                LinkedHashMap withError = new LinkedHashMap<>(entries);
                                withError.put("error", error);
                                result = withError;
                            }
                        }
                    }
                }
            }
            // Exactly one map is added for this URI, whichever branch produced it.
            maps.add(result);
            index = nextIndex;
        }
        // The collected results go back through the activity's handler as a kind 15 job, so the
        // delivery runs on the handler's thread rather than on the thread that did the copying.
        mainActivity.handler.post(new TaskRunnable(mainActivity, shareId, maps, 15));
    }

    @Override
    public final void run() {
        // Each case reads its arguments from first, second and third, does its work, and returns;
        // none of them falls through to the next case.
        switch (this.kind) {
            case 0:
                GuardedListener listener = (GuardedListener) this.first;
                Object value = this.second;
                FirestoreError eventError = (FirestoreError) this.third;
                // When the listener is muted, the event is dropped; otherwise the value and error
                // go straight to the wrapped listener.
                if (!listener.muted) {
                    listener.delegate.onEvent(value, eventError);
                    return;
                }
                return;
            case 1:
                Callable callable = (Callable) this.first;
                Executor executor = (Executor) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                try {
                    // The callable's Task is chained so that its outcome is passed on to the
                    // completion source by CompletionRelay on the given executor. If call()
                    // throws, or returns null so that the chaining throws, the source fails with
                    // that exception.
                    Task task = (Task) callable.call();
                    task.continueWith(executor, new CompletionRelay(taskCompletionSource));
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                } catch (Throwable th) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped so the
                    // source still gets an exception instead of staying pending.
                    taskCompletionSource.setException(new IllegalStateException("Unhandled throwable in callTask.", th));
                    return;
                }
            case 2:
                ClientCore client = (ClientCore) this.first;
                PipelineRequest request = (PipelineRequest) this.second;
                PendingResult pendingResult = (PendingResult) this.third;
                NetworkStore networkStore = client.remote;
                // When the network is disabled, the pending result fails at once with UNAVAILABLE
                // and no request is sent.
                if (networkStore.networkEnabled) {
                    DataChannel dataChannel = networkStore.datastore;
                    GrpcInvoker invoker = dataChannel.invoker;
                    RpcMethod method = SharedStore.executePipelineMethod;
                    // The method descriptor is built lazily with double-checked locking: the field
                    // is read again inside the lock, so only one thread builds it and stores it
                    // for every later call.
                    if (method == null) {
                        synchronized (SharedStore.class) {
                            method = SharedStore.executePipelineMethod;
                            if (method == null) {
                                RpcMethodBuilder builder = RpcMethod.newBuilder();
                                // ExecutePipeline is declared as server-streaming, with protobuf
                                // marshallers built from the request and response default
                                // instances.
                                builder.type = RpcKind.SERVER_STREAMING;
                                builder.name = RpcMethod.fullMethodName("google.firestore.v1.Firestore", "ExecutePipeline");
                                builder.sampled = true;
                                builder.requestMarshaller = new ProtoMarshaller(PipelineRequest.defaultInstance());
                                builder.responseMarshaller = new ProtoMarshaller(PipelineResponse.defaultInstance());
                                method = builder.build();
                                SharedStore.executePipelineMethod = method;
                            }
                        }
                    }
                    PipelineCallObserver observer = new PipelineCallObserver(dataChannel, pendingResult);
                    ChannelTask channelTask = invoker.channelTask;
                    // The call starts only after the channel task completes; the completion
                    // listener then runs on the call queue's executor and starts the call with the
                    // observer, which reports into the pending result.
                    channelTask.task.continueWithTask(channelTask.executorSource.executor, new TaskLambda(18, channelTask, method)).addOnCompleteListener(invoker.callQueue.executor, new CallCompleteListener(invoker, observer, request, 3));
                    return;
                }
                pendingResult.completion.setException(new FirestoreError("Failed to get result from server.", ErrorCode.UNAVAILABLE));
                return;
            case 3:
                ClientCore client2 = (ClientCore) this.first;
                List mutations = (List) this.second;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.third;
                EngineCore syncEngine = client2.syncEngine;
                // The key set is built first so the local transaction can use all the documents
                // the batch touches; duplicate keys collapse in the HashSet. One write time is
                // shared by every mutation in the batch.
                syncEngine.assertCallback("writeMutations");
                EngineCore localStore = (EngineCore) syncEngine.store;
                LocalWriteTime writeTime = new LocalWriteTime(new Date());
                HashSet keys = new HashSet();
                for (PendingWrite write : (List<PendingWrite>) mutations) {
                    keys.add(write.key);
                }
                LocalWriteResult writeResult = (LocalWriteResult) ((SharedStore) localStore.store).computeInTransaction("Locally write mutations", new LocalWriteTransaction(localStore, keys, mutations, writeTime));
                int batchId = writeResult.batchId;
                HashMap callbacks = syncEngine.mutationCallbacks;
                // Completion sources are stored per user and then per batch id. The inner map is
                // created the first time a user writes. The source is left pending here, not
                // completed.
                Map batchCallbacks = (Map) callbacks.get(syncEngine.currentUser);
                if (batchCallbacks == null) {
                    batchCallbacks = new HashMap();
                    callbacks.put(syncEngine.currentUser, batchCallbacks);
                }
                batchCallbacks.put(batchId, taskCompletionSource2);
                // The local changes are emitted first; flushPendingWrites is called after that for
                // sending the batch to the remote store.
                syncEngine.emitChanges(writeResult.changes, null);
                syncEngine.remote.flushPendingWrites();
                return;
            case 4:
                ClientCore client3 = (ClientCore) this.first;
                String queryName = (String) this.second;
                TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource) this.third;
                EngineCore localStore2 = client3.localStore;
                NamedQueryRecord namedQuery = (NamedQueryRecord) ((SharedStore) localStore2.store).computeInTransaction("Get named query", new TaskLambda(25, localStore2, queryName));
                // A stored named query is rebuilt from its bundled target and limit type. A
                // missing name completes the source with null rather than an error.
                if (namedQuery != null) {
                    BundledQueryData bundledQuery = namedQuery.query;
                    QueryTarget target = bundledQuery.target;
                    taskCompletionSource3.setResult(new QueryShape(target.path, target.collectionGroup, target.filters, target.orderBy, target.limit, bundledQuery.limitType, target.startAt, target.endAt));
                    return;
                }
                taskCompletionSource3.setResult(null);
                return;
            case 5:
                ClientCore client4 = (ClientCore) this.first;
                BundleReader reader = (BundleReader) this.second;
                InputStream inputStream = reader.input;
                BundleLoadTask loadTask = (BundleLoadTask) this.third;
                EngineCore syncEngine2 = client4.syncEngine;
                EngineCore localStore3 = (EngineCore) syncEngine2.store;
                SharedStore persistence = (SharedStore) localStore3.store;
                try {
                    BundleMetadata metadata = reader.metadata;
                    // Bundle metadata is read only once per reader. bytesRead is reset after it,
                    // so progress counts only the bytes of the elements that follow.
                    if (metadata == null) {
                        BundleElement header = reader.readNextElement();
                        if (!(header instanceof BundleMetadata)) {
                            reader.abort("Expected first element in bundle to be a metadata object");
                            throw null;
                        }
                        metadata = (BundleMetadata) header;
                        reader.metadata = metadata;
                        reader.bytesRead = 0L;
                    }
                    // When the local store reports it already has this bundle or a newer one,
                    // loading finishes at once as a success with full counts, and no elements are
                    // read.
                    if (((Boolean) persistence.computeInTransaction("Has newer bundle", new TaskLambda(24, localStore3, metadata))).booleanValue()) {
                        loadTask.complete(new LoadProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, LoadProgress.SUCCESS));
                        return;
                    }
                    // A RUNNING update with zero documents and zero bytes is sent before the first
                    // element is read.
                    loadTask.updateProgress(new LoadProgress(0, metadata.totalDocuments, 0L, metadata.totalBytes, null, LoadProgress.RUNNING));
                    BundleLoader loader = new BundleLoader(localStore3, metadata);
                    long previous = 0L;
                    while (true) {
                        if (reader.metadata == null) {
                            BundleElement header = reader.readNextElement();
                            if (!(header instanceof BundleMetadata)) {
                                reader.abort("Expected first element in bundle to be a metadata object");
                                throw null;
                            }
                            reader.metadata = (BundleMetadata) header;
                            reader.bytesRead = 0L;
                        }
                        // readNextElement returning null marks the end of the bundle and ends the
                        // loop.
                        BundleElement element = reader.readNextElement();
                        if (element == null) {
                            break;
                        }
                        long current = reader.bytesRead;
                        // Each element is given the bytes read since the previous element. For
                        // example, bytesRead of 120 and then 300 gives sizes of 120 and 180. A
                        // null progress from the loader sends no update.
                        LoadProgress progress = loader.addElement(element, current - previous);
                        if (progress != null) {
                            loadTask.updateProgress(progress);
                        }
                        previous = current;
                    }
                    // The loaded changes are applied and emitted first; the bundle is saved as
                    // loaded only after that, and the task is then marked as fully complete.
                    syncEngine2.emitChanges(loader.applyChanges(), null);
                    persistence.runInTransaction("Save bundle", new SaveBundleAction(3, localStore3, metadata));
                    loadTask.complete(new LoadProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, LoadProgress.SUCCESS));
                    return;
                } catch (Exception e) {
                    Logger.log(2, "Firestore", "Loading bundle failed : %s", e);
                    // Any exception while reading or applying fails the task with INVALID_ARGUMENT
                    // and keeps the cause.
                    loadTask.fail(new FirestoreError("Bundle failed to load", ErrorCode.INVALID_ARGUMENT, e));
                    return;
                } finally {
                    try {
                        // The finally block closes the bundle stream on every path, including the
                        // early return for an already loaded bundle. A failure to close is only
                        // logged.
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.log(2, "SyncEngine", "Exception while closing bundle", e);
                    }
                }
            case 6:
                AppHandle app = (AppHandle) this.first;
                String indexConfiguration = (String) this.second;
                ResultCallback callback = (ResultCallback) this.third;
                try {
                    // Tasks.await blocks until the task finishes and throws if called on the main
                    // thread, so this kind and the other plugin kinds must run on a background
                    // executor. Any failure goes to the callback through failVoid.
                    Tasks.await(FirestorePlugin.firestoreFor(app).setIndexConfiguration(indexConfiguration));
                    callback.complete();
                    return;
                } catch (Exception e) {
                    SharedStore.failVoid(callback, e);
                    return;
                }
            case 7:
                DocumentRequest request2 = (DocumentRequest) this.first;
                AppHandle app2 = (AppHandle) this.second;
                ResultCallback callback2 = (ResultCallback) this.third;
                try {
                    // The plugin's source and timestamp-behavior values are converted to the SDK's
                    // forms, and the awaited snapshot is turned into a map for the callback.
                    int source = PigeonConversions.toSource(request2.source);
                    callback2.success(PigeonConversions.toSnapshotMap(Tasks.await(FirestorePlugin.firestoreFor(app2).document(request2.path).get(source)), PigeonConversions.toTimestampBehavior(request2.timestampBehavior)));
                    return;
                } catch (Exception e) {
                    SharedStore.failWithResult(callback2, e);
                    return;
                }
            case 8:
                AppHandle app3 = (AppHandle) this.first;
                DocumentRequest request3 = (DocumentRequest) this.second;
                ResultCallback callback3 = (ResultCallback) this.third;
                try {
                    DocumentRef documentRef = FirestorePlugin.firestoreFor(app3).document(request3.path);
                    Map<Object, Object> updateData = request3.data;
                    Objects.requireNonNull(updateData);
                    HashMap fieldValues = new HashMap();
                    // String keys are parsed as dotted field paths and FieldKey keys are used as
                    // they are; any other key type rejects the whole update before anything is
                    // written.
                    for (Object key : updateData.keySet()) {
                        if (key instanceof String) {
                            fieldValues.put(FieldKey.fromString((String) key), updateData.get(key));
                        } else if (key instanceof FieldKey) {
                            fieldValues.put((FieldKey) key, updateData.get(key));
                        } else {
                            throw new IllegalArgumentException("Invalid key type in update data. Supported types are String and FieldPath.");
                        }
                    }
                    // The update call takes one field and value plus a flat array of further
                    // pairs. For {a:1, b:2, c:3}, with a first, the call is update(a, 1, [b, 2, c,
                    // 3]). HashMap order decides which key comes first, which does not change what
                    // is written. Empty data makes next() throw, which reaches failVoid.
                    FieldKey firstKey = (FieldKey) fieldValues.keySet().iterator().next();
                    Object firstValue = fieldValues.get(firstKey);
                    ArrayList otherFields = new ArrayList();
                    for (FieldKey otherFieldPath : (Set<FieldKey>) fieldValues.keySet()) {
                        if (!otherFieldPath.equals(firstKey)) {
                            otherFields.add(otherFieldPath);
                            otherFields.add(fieldValues.get(otherFieldPath));
                        }
                    }
                    Tasks.await(documentRef.update(firstKey, firstValue, otherFields.toArray()));
                    callback3.complete();
                    return;
                } catch (Exception e) {
                    SharedStore.failVoid(callback3, e);
                    return;
                }
            case 9:
                AppHandle app4 = (AppHandle) this.first;
                DocumentRequest request4 = (DocumentRequest) this.second;
                ResultCallback callback4 = (ResultCallback) this.third;
                try {
                    // The delete result is awaited before the callback completes, so a failure
                    // reaches failVoid instead of the success path.
                    Tasks.await(FirestorePlugin.firestoreFor(app4).document(request4.path).delete());
                    callback4.complete();
                    return;
                } catch (Exception e) {
                    SharedStore.failVoid(callback4, e);
                    return;
                }
            case 10:
                AppHandle app5 = (AppHandle) this.first;
                IndexManagerRequest indexRequest = (IndexManagerRequest) this.second;
                ResultCallback callback5 = (ResultCallback) this.third;
                FirebaseFirestore firestore = FirestorePlugin.firestoreFor(app5);
                ClientProvider clientProvider = firestore.clientProvider;
                // The client is configured before the index manager is looked up, because the
                // manager is only created here, on first use, when the cache is persistent.
                clientProvider.ensureConfigured();
                if (firestore.persistentCacheIndexManager == null) {
                    StoreSettings settings = firestore.settings;
                    CacheConfig cacheConfig = settings.cacheSettings;
                    // Explicit cache settings decide when present, and a disk cache counts as
                    // persistent; without them, the older persistenceEnabled flag decides.
                    boolean persistent = cacheConfig != null ? cacheConfig instanceof DiskCacheConfig : settings.persistenceEnabled;
                    if (persistent || (cacheConfig instanceof DiskCacheConfig)) {
                        TaggedHolder holder = new TaggedHolder(13);
                        holder.target = clientProvider;
                        firestore.persistentCacheIndexManager = holder;
                    }
                }
                // The callback completes whether or not a manager exists. Without a persistent
                // cache the request is only logged and has no effect. This case has no try/catch,
                // so an exception thrown here does not reach the callback.
                TaggedHolder indexManager = firestore.persistentCacheIndexManager;
                if (indexManager != null) {
                    // ENABLE turns automatic indexing on, DISABLE turns it off, and DELETE_ALL enqueues
                    // work on the client's async queue. The client's lock is held while each runs.
                    switch (indexRequest) {
                        case ENABLE:
                            ClientProvider provider0 = (ClientProvider) indexManager.target;
                            synchronized (provider0) {
                                provider0.ensureConfigured();
                                provider0.client.setAutoIndexing(true);
                            }
                            break;
                        case DISABLE:
                            ClientProvider provider1 = (ClientProvider) indexManager.target;
                            synchronized (provider1) {
                                provider1.ensureConfigured();
                                provider1.client.setAutoIndexing(false);
                            }
                            break;
                        case DELETE_ALL:
                            ClientProvider provider2 = (ClientProvider) indexManager.target;
                            synchronized (provider2) {
                                provider2.ensureConfigured();
                                ClientCore core = provider2.client;
                                core.verifyNotTerminated();
                                core.asyncQueue.enqueue(new ClientRunnable(core, 3));
                            }
                            break;
                    }
                } else {
                    Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.");
                }
                callback5.complete();
                return;
            case 11:
                AppHandle app6 = (AppHandle) this.first;
                List batchWrites = (List) this.second;
                ResultCallback callback6 = (ResultCallback) this.third;
                try {
                    FirebaseFirestore firestore2 = FirestorePlugin.firestoreFor(app6);
                    // The client is configured before the batch is built. All the writes below are
                    // collected in one batch and committed together by a single awaited commit.
                    firestore2.clientProvider.ensureConfigured();
                    BatchBuilder batch = new BatchBuilder(firestore2);
                    ArrayList writes = batch.mutations;
                    FirebaseFirestore batchFirestore = batch.firestore;
                    // UPDATE, SET and DELETE each add one write; any other type (GET) adds nothing
                    // to the batch.
                    for (BatchWrite batchWrite : (List<BatchWrite>) batchWrites) {
                        BatchWriteType writeType = batchWrite.type;
                        Objects.requireNonNull(writeType);
                        String path = batchWrite.path;
                        Objects.requireNonNull(path);
                        DocumentRef documentRef2 = firestore2.document(path);
                        DocKey docKey = documentRef2.key;
                        switch (writeType) {
                            case UPDATE:
                                Map batchUpdateData = batchWrite.data;
                                Objects.requireNonNull(batchUpdateData);
                                HashMap batchFieldValues = new HashMap();
                                // Unlike the single-document update, keys here that are neither
                                // String nor FieldKey are skipped without any error.
                                for (Object key2 : batchUpdateData.keySet()) {
                                    if (key2 instanceof String) {
                                        batchFieldValues.put(FieldKey.fromString((String) key2), batchUpdateData.get(key2));
                                    } else if (key2 instanceof FieldKey) {
                                        batchFieldValues.put((FieldKey) key2, batchUpdateData.get(key2));
                                    }
                                }
                                // The same first-key split as the single-document update is used
                                // here to build the arguments for parseUpdate.
                                FieldKey firstKey2 = (FieldKey) batchFieldValues.keySet().iterator().next();
                                Object firstValue2 = batchFieldValues.get(firstKey2);
                                ArrayList otherFields2 = new ArrayList();
                                for (FieldKey otherFieldPath2 : (Set<FieldKey>) batchFieldValues.keySet()) {
                                    if (!otherFieldPath2.equals(firstKey2)) {
                                        otherFields2.add(otherFieldPath2);
                                        otherFields2.add(batchFieldValues.get(otherFieldPath2));
                                    }
                                }
                                ParsedUpdate parsed = batchFirestore.dataParser.parseUpdate(UpdateArguments.collect(firstKey2, firstValue2, otherFields2.toArray()));
                                batchFirestore.validateReference(documentRef2);
                                batch.verifyNotCommitted();
                                // An update has an exists(true) precondition, so in Firestore it
                                // fails when the document does not exist. A delete below has no
                                // precondition.
                                WriteCondition precondition = WriteCondition.exists(true);
                                writes.add(new PatchWrite(docKey, parsed.data, parsed.mask, precondition, parsed.transforms));
                                break;
                            case SET:
                                Map batchSetData = batchWrite.data;
                                Objects.requireNonNull(batchSetData);
                                SetOptionsData options = batchWrite.options;
                                Objects.requireNonNull(options);
                                Boolean merge = options.merge;
                                // A set with merge=true merges all given fields; otherwise a
                                // mergeFields list limits the merge to those paths; with neither,
                                // the document is overwritten.
                                if (merge != null && merge) {
                                    batch.set(documentRef2, batchSetData, SetMask.mergeAll);
                                    break;
                                } else {
                                    List mergeFields = options.mergeFields;
                                    if (mergeFields != null) {
                                        batch.set(documentRef2, batchSetData, SetMask.forFields(PigeonConversions.toFieldPaths(mergeFields)));
                                        break;
                                    } else {
                                        batch.set(documentRef2, batchSetData, SetMask.overwrite);
                                        break;
                                    }
                                }
                            case DELETE:
                                batchFirestore.validateReference(documentRef2);
                                batch.verifyNotCommitted();
                                writes.add(new DeleteWrite(docKey, WriteCondition.none));
                                break;
                        }
                    }
                    // Commit is awaited once after every write has been added, so any failure,
                    // whether in parsing or in the commit, goes to failVoid.
                    Tasks.await(batch.commit());
                    callback6.complete();
                    return;
                } catch (Exception e) {
                    SharedStore.failVoid(callback6, e);
                    return;
                }
            case 12:
                AppHandle app7 = (AppHandle) this.first;
                DocumentRequest request5 = (DocumentRequest) this.second;
                ResultCallback callback7 = (ResultCallback) this.third;
                try {
                    DocumentRef documentRef3 = FirestorePlugin.firestoreFor(app7).document(request5.path);
                    Map<Object, Object> setData = request5.data;
                    Objects.requireNonNull(setData);
                    SetOptionsData options2 = request5.options;
                    Boolean merge2 = options2.merge;
                    // The same merge choice as the batch set: merge=true merges everything, then
                    // mergeFields if present, and otherwise the document is replaced.
                    if (merge2 != null && merge2) {
                        Tasks.await(documentRef3.set(setData, SetMask.mergeAll));
                        callback7.complete();
                        return;
                    }
                    List fieldsToMerge = options2.mergeFields;
                    if (fieldsToMerge != null) {
                        SetMask mask2 = SetMask.forFields(PigeonConversions.toFieldPaths(fieldsToMerge));
                        Tasks.await(documentRef3.set(setData, mask2));
                        callback7.complete();
                        return;
                    }
                    Tasks.await(documentRef3.set(setData, SetMask.overwrite));
                    callback7.complete();
                    return;
                } catch (Exception e) {
                    SharedStore.failVoid(callback7, e);
                    return;
                }
            case 13:
                EngineCore engine = (EngineCore) this.first;
                ListenEntry entry = (ListenEntry) this.second;
                ListenTarget listenTarget = (ListenTarget) this.third;
                TargetIdCounter counter = engine.targetIds;
                // Target ids advance by two. With nextId at 4, this entry gets 4 and the counter
                // moves to 6, so ids keep the parity of the starting value.
                int targetId = counter.nextId;
                counter.nextId = targetId + 2;
                entry.targetId = targetId;
                // The target record is stamped with the reference delegate's current sequence
                // number and LISTEN usage, stored on the entry, and then registered for watching.
                TargetRecord targetRecord = new TargetRecord(listenTarget, targetId, ((SharedStore) engine.store).referenceDelegate().currentSequenceNumber(), TargetUsage.LISTEN);
                entry.targetData = targetRecord;
                engine.listenRegistry.watch(targetRecord);
                return;
            case 14:
                // File copying runs on this runnable's thread; its results come back later as a
                // kind 15 job.
                copySharedFiles();
                return;
            case 15:
                MainActivity mainActivity2 = (MainActivity) this.first;
                String shareId2 = (String) this.second;
                ArrayList results = (ArrayList) this.third;
                // Passes the share id and the ordered list of per-file result maps to the
                // activity.
                mainActivity2.deliverSharedFiles(shareId2, results);
                return;
            default:
                ErrorStreamSink sink = (ErrorStreamSink) this.first;
                Throwable failure = (FirestoreError) this.third;
                HashMap details = (HashMap) this.second;
                // The error is reported before the stream ends, so listeners get the message and
                // details and then the end-of-stream signal.
                sink.error(failure.getMessage(), details);
                sink.endOfStream();
                return;
        }
    }

    /**
     * General constructor used by most kinds. The parameter order is first, second, third and then
     * kind, which differs from the order the fields are declared in.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
