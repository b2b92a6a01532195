/*
 * Maps a Sample to its titleRes int so samples can be ordered or keyed by it; kind is stored but
 * never read here.
 */
package unnamed;

import java.util.function.ToIntFunction;

// Kind 8: a subtitle service's title (SubtitleServicesFragment).
public final class ItemIdFunction implements ToIntFunction {
    public final byte kind;

    public ItemIdFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object obj) {
        return ((Sample) obj).titleRes;
    }
}
