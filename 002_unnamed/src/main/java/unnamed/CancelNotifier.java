package unnamed;

import android.media.AudioProfile;
import android.os.OperationCanceledException;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

// A cancelled operation; never returns. Kind 19: the audio translation offset slider's label, in seconds with a
// sign (-1500 shows as -1.500s).
public final class CancelNotifier implements LabelFormatter {

    private CancelNotifier() {
    }

    public CancelNotifier(byte kind, Object owner) {
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%+.3fs", value / 1000.0f);
    }

    public static void notifyCancelled(String message) {
        throw new OperationCanceledException(message);
    }

    public static AudioProfile wrap(Object profile) {
        return (AudioProfile) profile;
    }
}
