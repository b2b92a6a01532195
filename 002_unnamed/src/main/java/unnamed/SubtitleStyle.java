/*
 * Scales the default text fraction by the stored subtitle_scale, which is 1.0 when unset; for
 * example, 1.5 makes text half again as large.
 */
package unnamed;

import androidx.media3.ui.SubtitleView;

import com.github.ralmelia.utils.Prefers;

// Applies the subtitle settings to a player view's subtitle view.
public final class SubtitleStyle {

    public static void apply(SubtitleView view) {
        if (view == null) return;
        view.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * Prefers.getFloat("subtitle_scale", 1.0f));
    }
}
