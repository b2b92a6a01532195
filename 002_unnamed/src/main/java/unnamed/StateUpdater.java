/*
 * A raw ToIntFunction that returns a title string resource id. Any kind other than 9 is treated as
 * a LocalTranslationService, so an object of another class throws ClassCastException.
 */
package unnamed;

import java.util.function.ToIntFunction;

// A translation service's title (TranslationServicesFragment). 9: a AudioTranslationService; 10: a LocalTranslationService.
public final class StateUpdater implements ToIntFunction {
    public final byte kind;

    public StateUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object obj) {
        switch (kind) {
            case 9: return ((AudioTranslationService) obj).titleRes;
            default: return ((LocalTranslationService) obj).titleRes;
        }
    }
}
