package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

// The speed slider's label: "1.5x".
public final class SpeedLabel implements LabelFormatter {

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.ROOT, "%.1fx", value);
    }
}
