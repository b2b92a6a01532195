/*
 * A value holder whose fields are fixed at construction; index points into options, but nothing
 * here checks that it lies within the list.
 */
package unnamed;

import java.util.List;

// The player's audio translation selection: its target language, the options and the one in use.
public final class SpeedCallback {
    public final Object target;
    public final List<TranslationOption> options;
    public final int index;

    public SpeedCallback(Object target, List<TranslationOption> options, int index) {
        this.target = target;
        this.options = options;
        this.index = index;
    }
}
