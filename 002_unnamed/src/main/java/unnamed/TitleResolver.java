/*
 * A Consumer that hands each item, cast to Sample, to the SubtitleServicesFragment held as target;
 * the kind byte does not change what accept does.
 */
package unnamed;

import java.util.function.Consumer;

// Kind 1: a row of SubtitleServicesFragment's list opens that service's settings (target: the fragment).
public final class TitleResolver implements Consumer {
    public final byte kind;
    public final Object target;

    public TitleResolver(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        ((SubtitleServicesFragment) target).showService((Sample) obj);
    }
}
