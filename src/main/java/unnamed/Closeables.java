package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    /**
     * Closes the resource after a failure. An error from close is added to the cause as
     * suppressed, so the cause stays the one that is thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
