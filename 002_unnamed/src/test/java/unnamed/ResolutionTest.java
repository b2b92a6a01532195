/*
 * Checks Resolution's value rules: each side is -1 or non-negative, the all -1 size equals UNSET,
 * and hashCode tells width apart from height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResolutionTest {

    /** The size DispatchRunnable2 hands to the frame processor's listener: -1 or >= 0 per side. */
    @Test
    public void onlyMinusOneIsANegativeSide() {
        assertEquals(Resolution.UNSET, new Resolution(-1, -1));
        assertThrows(IllegalArgumentException.class, () -> new Resolution(-2, 1080));
        // Swapped sides must hash differently, so the hash is not a symmetric mix of width and
        // height.
        assertNotEquals(new Resolution(1920, 1080).hashCode(), new Resolution(1080, 1920).hashCode());
    }
}
