/*
 * Test helper that runs work on a fresh worker thread and keeps what a ResultCallback receives:
 * onComplete and success both feed results, errors go to their own list, and complete calls are
 * counted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs jobs off the main thread, as the plugin does, and records what reaches a callback. */
final class Worker implements ResultCallback {
    final List<Object> results = new ArrayList<>();
    final List<Throwable> errors = new ArrayList<>();
    int completions;

    static <T> T call(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Waits at most 10 seconds; a longer job gives a TimeoutException, and an exception
            // the job throws comes back wrapped in an ExecutionException.
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            // In finally, so the thread ends once its job is done even after a timeout or failure.
            executor.shutdown();
        }
    }

    static void run(Runnable work) throws Exception {
        call(() -> {
            work.run();
            return null;
        });
    }

    @Override
    public void onComplete(Object obj, MappingTable mapping) {
        results.add(obj);
    }

    @Override
    public void complete() {
        completions++;
    }

    @Override
    public void success(Object result) {
        results.add(result);
    }

    @Override
    public void error(Throwable error) {
        errors.add(error);
    }
}
