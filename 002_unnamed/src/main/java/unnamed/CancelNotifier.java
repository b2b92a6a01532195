/*
 * Formats slider labels according to its kind byte. It also offers two static helpers: one throws
 * OperationCanceledException, the other casts an object to AudioProfile.
 */
package unnamed;

import android.media.AudioProfile;
import android.os.OperationCanceledException;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

// A cancelled operation; never returns. Kind 19: the audio translation offset slider's label, in seconds with a
// sign (-1500 shows as -1.500s). Kind 1: the playback speed slider's label (ControlDialog), as 1.5x.
public final class CancelNotifier implements LabelFormatter {

    public final byte kind;

    private CancelNotifier() {
        this((byte) 0);
    }

    public CancelNotifier(byte kind) {
        this.kind = kind;
    }

    public CancelNotifier(byte kind, Object owner) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        // Locale.ROOT keeps the decimal point fixed whatever the device locale, so 2 shows as
        // 2.0x.
        if (kind == 1) return String.format(Locale.ROOT, "%.1fx", value);
        // Every kind other than 1 takes this branch. The value in ms is divided by 1000 and shown
        // with a sign and three decimals in the device locale, so 250 gives +0.250s.
        return String.format(Locale.getDefault(), "%+.3fs", value / 1000.0f);
    }

    public static void notifyCancelled(String message) {
        throw new OperationCanceledException(message);
    }

    public static AudioProfile wrap(Object profile) {
        // Throws ClassCastException when the object is not an AudioProfile. A null passes through
        // as null.
        return (AudioProfile) profile;
    }
}
