/*
 * One Consumer class for three TranslationServicesFragment callbacks, chosen by kind when it is
 * called.
 */
package unnamed;

import java.util.function.Consumer;

// TranslationServicesFragment's callbacks (target: the fragment). 0: a row of the first page opens that
// service's settings; 1: the same for the second (audio) page; 2: a page change (obj: whether page 1 is shown).
public final class ServiceCallback implements Consumer {
    public final Object target;
    public final byte kind;

    public ServiceCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // target must be that fragment, and obj must suit the kind: an enum constant for kinds 0
        // and 1, a Boolean otherwise. Anything else makes the cast throw.
        TranslationServicesFragment fragment = (TranslationServicesFragment) target;
        switch (kind) {
            case 0: fragment.showService((Enum<?>) obj, false); return;
            case 1: fragment.showService((Enum<?>) obj, true); return;
            // Every kind other than 0 and 1 ends up here.
            default: fragment.onPageChanged((Boolean) obj); return;
        }
    }
}
