/*
 * Checks that NativeWindow.xb2v fails quickly when the effect native library cannot load. Setting
 * a surface's geometry to 1920x1080 must throw IllegalStateException with that fixed message.
 */
package androidx.media3.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeWindowTest {

    @Test
    public void withoutMedia3EffectSettingTheGeometryFails() {
        Surface surface = new Surface(new SurfaceTexture(false));
        Exception e = assertThrows(IllegalStateException.class, () -> NativeWindow.xb2v(surface, 1920, 1080));
        assertEquals("Failed to load the effect native library", e.getMessage());
    }
}
