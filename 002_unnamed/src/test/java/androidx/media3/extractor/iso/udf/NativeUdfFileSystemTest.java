/*
 * Checks that building a NativeUdfFileSystem without the ISO native library throws
 * UnsupportedImageException carrying a fixed message, so callers can treat the image as
 * unsupported.
 */
package androidx.media3.extractor.iso.udf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeUdfFileSystemTest {

    @Test
    public void withoutIsoJniTheImageIsUnsupported() {
        Exception e = assertThrows(NativeUdfFileSystem.UnsupportedImageException.class,
                () -> new NativeUdfFileSystem((position, buffer, offset, length) -> 0));
        assertEquals("ISO native library is unavailable", e.getMessage());
    }
}
