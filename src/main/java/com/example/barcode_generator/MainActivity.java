package com.example.barcode_generator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import unnamed.TaskRunnable;

/**
 * The Flutter host activity. Files shared to the app (ACTION_SEND or ACTION_SEND_MULTIPLE) are
 * copied into the cache inbox off the main thread and then handed to the Dart side.
 */
public class MainActivity extends FlutterActivity {
    /** Lower-case file extensions, without the dot, that the app can turn into barcodes. */
    public static final Set<String> supportedExtensions = new HashSet<>(Arrays.asList("pdf", "png", "jpg", "jpeg", "gif", "webp", "bmp", "txt", "csv"));
    /** Lower-case MIME types accepted when the name's extension is not supported. */
    public static final Set<String> supportedMimeTypes = new HashSet<>(Arrays.asList("application/pdf", "image/png", "image/jpeg", "image/gif", "image/webp", "image/bmp", "text/plain", "text/csv"));

    // One worker, so shares are copied in the order they arrive.
    private static final Executor shareExecutor = Executors.newSingleThreadExecutor();

    public final Handler handler = new Handler(Looper.getMainLooper());
    private MethodChannel shareChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        shareChannel = new MethodChannel(flutterEngine.getDartExecutor(), "barcode_generator/share_inbox");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already handled the intent that started it, and one reopened
        // from Recents gets that intent once more.
        if (savedInstanceState == null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            handleShareIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleShareIntent(intent);
    }

    private void handleShareIntent(Intent intent) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uris.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                uris.addAll(streams);
            }
        }
        if (!uris.isEmpty()) {
            shareExecutor.execute(new TaskRunnable(this, UUID.randomUUID().toString(), uris, 14));
        }
    }

    /** Sends one share's per-file results to the Dart side; runs on the main thread. */
    public void deliverSharedFiles(String shareId, ArrayList results) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("shareId", shareId);
        arguments.put("files", results);
        shareChannel.invokeMethod("sharedFiles", arguments);
    }
}
