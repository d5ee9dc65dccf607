/*
 * Copies touch position, progress and swipe edge from a platform BackEvent into final fields,
 * reading each one through BackEventApi.INSTANCE; toString prints all four values.
 */
package unnamed;

import android.window.BackEvent;

/**
 * A back animation event for back gesture progress.
 */
public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        // Each value is read once, during construction, so later reads of the fields never go back
        // to the event.
        BackEventApi api = BackEventApi.INSTANCE;
        float x = api.touchX(backEvent);
        float y = api.touchY(backEvent);
        float fraction = api.progress(backEvent);
        int edge = api.swipeEdge(backEvent);
        this.touchX = x;
        this.touchY = y;
        this.progress = fraction;
        this.swipeEdge = edge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
