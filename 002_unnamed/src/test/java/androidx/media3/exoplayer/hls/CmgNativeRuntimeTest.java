/*
 * Checks that CmgNativeRuntime reports itself unavailable without its native library, and that a
 * repeated call gives the same answer.
 */
package androidx.media3.exoplayer.hls;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmgNativeRuntimeTest {

    @Test
    public void withoutCmgDecryptTheRuntimeIsUnavailableAndStaysSo() {
        assertFalse(CmgNativeRuntime.isAvailable());
        assertFalse(CmgNativeRuntime.isAvailable());
    }
}
