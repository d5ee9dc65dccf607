/*
 * Checks, under Robolectric's Android framework, that the AndroidApi helpers set what they claim
 * on a task description, key spec builders and an image decoder. It also checks that
 * BackEventCompat copies each value of a BackEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.window.BackEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    /**
     * A fresh builder per call, so the one-call and two-call key checks below don't see each
     * other's settings.
     */
    private static KeyGenParameterSpec.Builder keySpec() {
        return new KeyGenParameterSpec.Builder("key", KeyProperties.PURPOSE_ENCRYPT);
    }

    @Test
    public void androidApiMakesThePlatformCalls() throws Exception {
        ActivityManager.TaskDescription description = AndroidApi.createTaskDescription(0xFF112233, "Barcodes");
        assertEquals("Barcodes", description.getLabel());
        assertEquals(0xFF112233, description.getPrimaryColor());

        KeyGenParameterSpec.Builder builder = keySpec();
        // assertSame shows the helper returns the builder it was given, so a caller can keep
        // chaining on it.
        assertSame(builder, AndroidApi.requireUnlockedDevice(builder));
        assertTrue(builder.build().isUnlockedDeviceRequired());
        KeyGenParameterSpec.Builder other = keySpec();
        AndroidApi.setUnlockedRequired(other);
        AndroidApi.setStrongBoxBacked(other);
        KeyGenParameterSpec spec = other.build();
        assertTrue(spec.isUnlockedDeviceRequired());
        assertTrue(spec.isStrongBoxBacked());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2 by 2 PNG gives the decoder bytes it can read; PNG ignores the quality of 100.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<Integer> allocators = new ArrayList<>();
        // The header listener runs inside decodeBitmap before decoding, so the allocator set there
        // is what gets read back; comparing with a one-item list also proves it ran once.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), (decoder, info, source) -> {
            AndroidApi.useSoftwareAllocator(decoder);
            allocators.add(decoder.getAllocator());
        });
        assertEquals(List.of(ImageDecoder.ALLOCATOR_SOFTWARE), allocators);
    }

    @Test
    public void backEventCompatCopiesTheEventsValues() {
        BackEventCompat compat = new BackEventCompat(new BackEvent(12.5f, 40f, 0.25f, BackEvent.EDGE_RIGHT));
        // A delta of 0 demands exact equality, which holds because the values are copied, not
        // computed.
        assertEquals(12.5f, compat.touchX, 0f);
        assertEquals(40f, compat.touchY, 0f);
        assertEquals(0.25f, compat.progress, 0f);
        assertEquals(BackEvent.EDGE_RIGHT, compat.swipeEdge);
    }
}
