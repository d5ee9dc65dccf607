/*
 * Static helpers that each wrap one platform call. They build a recents-screen task description,
 * require an unlocked device or StrongBox hardware on a keystore key spec, and make an image
 * decoder allocate in software memory.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.security.keystore.KeyGenParameterSpec;

public abstract class AndroidApi {

    public static ActivityManager.TaskDescription createTaskDescription(int color, String label) {
        // The caller passes color first, but the platform constructor takes the label first; 0 is
        // passed as the icon resource.
        return new ActivityManager.TaskDescription(label, 0, color);
    }

    public static KeyGenParameterSpec.Builder requireUnlockedDevice(KeyGenParameterSpec.Builder builder) {
        return builder.setUnlockedDeviceRequired(true);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setUnlockedRequired(KeyGenParameterSpec.Builder builder) {
        builder.setUnlockedDeviceRequired(true);
    }

    public static void setStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }

}
