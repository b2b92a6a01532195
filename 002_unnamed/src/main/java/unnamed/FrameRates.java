/*
 * Maps a code to frames per second. Codes 1 to 4, 6 and 7 have a rate; for example, code 4 gives
 * 30000/1001, about 29.97.
 */
package unnamed;

/** Frame rates of the Blu-ray frame-rate codes. */
public final class FrameRates {

    private FrameRates() {
    }

    public static float fromCode(int code) {
        switch (code) {
            case 1:
                return 24000f / 1001f;
            case 2:
                return 24f;
            case 3:
                return 25f;
            case 4:
                return 30000f / 1001f;
            case 6:
                return 50f;
            case 7:
                return 60000f / 1001f;
            default:
                // Every other code, 0 and 5 included, returns -1, which is not a rate, so callers
                // must check for it.
                return -1f;
        }
    }
}
