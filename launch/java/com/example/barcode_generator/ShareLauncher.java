package com.example.barcode_generator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app on the Android host (Robolectric): the files named on the command line are shared
 * to MainActivity as one ACTION_SEND_MULTIPLE intent, and each entry that it sends to the Dart side
 * is printed, one line per file. An argument that is no file path, such as file:///x, is shared as
 * that Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncher {
    public static void main(String[] args) {
        System.setProperty("share.files", String.join("\n", args));
        Result result = JUnitCore.runClasses(ShareLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Shares the uris with a new MainActivity and waits for what it sends to the Dart side. */
    public static MethodCall share(ArrayList<Uri> uris) throws InterruptedException {
        Robolectric.setupContentProvider(SharingAppProvider.class, SharingAppProvider.AUTHORITY);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return awaitSent(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), 0);
    }

    /** Waits for the activity's message with this index to the Dart side. */
    public static MethodCall awaitSent(MainActivity activity, int index) throws InterruptedException {
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // The copy runs off the main thread and posts its result to the main looper.
        for (int wait = 0; wait < 1000 && dart.messages.size() <= index; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (MethodCall) dart.messages.get(index)[1];
    }

    @Test
    public void launch() throws InterruptedException {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String arg : System.getProperty("share.files", "").split("\n")) {
            File file = new File(arg);
            uris.add(file.exists() ? SharingAppProvider.uriOf(file.getAbsoluteFile()) : Uri.parse(arg));
        }
        MethodCall call = share(uris);
        Map arguments = (Map) call.arguments;
        System.out.println(call.method + " for share " + arguments.get("shareId") + ":");
        for (Map file : (List<Map>) arguments.get("files")) {
            System.out.println(file);
        }
    }
}
