package unnamed;

import android.window.BackEvent;

/**
 * Reads the values of a platform BackEvent, which exists from API level 34.
 */
public final class BackEventApi {
    public static final BackEventApi INSTANCE = new BackEventApi();

    public final float touchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float touchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public final float progress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int swipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
