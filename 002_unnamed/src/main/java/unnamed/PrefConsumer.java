/*
 * Applies one of thirty preset actions, chosen by the byte given at construction, to the object
 * passed in: clamping a Float and storing it as a subtitle or video preference, toggling a bit on
 * a FlagSet, running or stopping the target, or handing a list to a registry. The caller must pass
 * the type the chosen case casts to, or a ClassCastException follows; a null Float fails on
 * unboxing.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

import java.util.List;
import java.util.function.Consumer;

public final class PrefConsumer implements Consumer {

    public final byte action;

    public PrefConsumer(byte action) {
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case  0:
                ((Stoppable) obj).stop();
                return;
            // Each clamp is min(upper, max(value, lower)), so for the scale case 5.0 is stored as
            // 4.0 and 0.2 as 0.5, while a NaN passes through max and min unchanged.
            case  1: Prefers.put("subtitle_secondary_position", Math.min(200.0f, Math.max(((Float) obj).floatValue(), 0.0f))); return;
            case  2: Prefers.put("subtitle_edge_opacity",       ValueUtils.toOpacity((Float) obj)); return;
            case  3: Prefers.put("subtitle_edge_width",         Math.min(6.0f, Math.max(((Float) obj).floatValue(), 0.0f))); return;
            case  4: Prefers.put("subtitle_shadow",             Math.min(8.0f, Math.max(((Float) obj).floatValue(), 0.0f))); return;
            case  5: Prefers.put("subtitle_background_opacity", ValueUtils.toOpacity((Float) obj)); return;
            case  6: Prefers.put("subtitle_foreground_opacity", ValueUtils.toOpacity((Float) obj)); return;
            case  7: Prefers.put("subtitle_scale",              Math.min(4.0f, Math.max(((Float) obj).floatValue(), 0.5f))); return;
            // Unlike the other clamps, this one maps NaN and both infinities to 1.0 instead of
            // letting NaN through or pinning infinity to a bound.
            case  8: Prefers.put("subtitle_bitmap_brightness", Float.isFinite(((Float) obj).floatValue()) ? Math.min(2.0f, Math.max(((Float) obj).floatValue(), 0.5f)) : 1.0f); return;
            case  9: Prefers.put("subtitle_position",           Math.min(100.0f, Math.max(((Float) obj).floatValue(), -100.0f))); return;

            case 10: ((FlagSet) obj).toggle(128); return;
            case 11: ((FlagSet) obj).toggle(256); return;
            case 12: ((FlagSet) obj).toggle(512); return;
            case 13: ((FlagSet) obj).toggle(1024); return;
            case 14: ((FlagSet) obj).toggle(4); return;
            case 15: ((FlagSet) obj).toggle(4); return;
            case 16: ((FlagSet) obj).toggle(0); return;
            case 17: ((FlagSet) obj).toggle(4); return;
            case 18: ((FlagSet) obj).toggle(0); return;
            case 19: ((FlagSet) obj).toggle(256); return;
            case 20: ((FlagSet) obj).toggle(0); return;
            case 21: ((FlagSet) obj).toggle(8); return;
            case 22: ((FlagSet) obj).toggle(2); return;
            case 23: ((FlagSet) obj).toggle(64); return;

            case 24: ((Runnable) obj).run(); return;

            case 25: TranslationRegistry.update((List) obj); return;
            case 26: LocalServiceRegistry.refresh((List) obj); return;
            case 27: Prefers.put("video_saturation", Math.min(2.0f,  Math.max(((Float) obj).floatValue(),  0.5f))); return;
            case 28: Prefers.put("video_contrast",   Math.min(1.8f,  Math.max(((Float) obj).floatValue(),  0.5f))); return;
            // The default branch takes action 29 and any other unmatched byte, negative ones
            // included, and stores the brightness within -0.2 to 0.2.
            default: Prefers.put("video_brightness", Math.min(0.2f,  Math.max(((Float) obj).floatValue(), -0.2f))); return;
        }
    }
}
