/*
 * Dialog with one slider for a single preload setting, chosen by the type argument: 0 thread
 * count, 1 size, anything else time. createDialog reads the type, sets the matching title,
 * inflates the layout and attaches positive and negative button listeners. initView must run after
 * it, because it uses the binding and type set there; it configures the slider range and step and
 * loads the currently stored value.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogSpeedBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;

public class PreloadSettingsDialog extends BaseDialogFragment {

    public DialogSpeedBinding binding;

    public int currentValue;

    /**
     * The type goes into the arguments bundle so it survives fragment re-creation; the dialog is
     * shown with no tag.
     */
    public static void show(int type, FragmentActivity command) {
        PreloadSettingsDialog dialog = new PreloadSettingsDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(command.getSupportFragmentManager(), null);
    }

    // 0: thread count, 1: size, otherwise: time
    public int type;

    @Override
    public final void initView() {
        // Ranges: threads 1 to 10 step 1, size 128 to 4096 step 128, time (type 2) 20 to 120 step
        // 10; types above 2 use the time range with step 1.
        binding.slider.setValueTo(type == 0 ? 10 : type == 1 ? 4096 : 120);
        binding.slider.setValueFrom(type == 0 ? 1 : type == 1 ? 128 : 20);
        binding.slider.setStepSize(type == 1 ? 128 : type == 2 ? 10 : 1);
        currentValue = type == 0 ? PreloadSettings.getThreads() : type == 1 ? PreloadSettings.getSize() : PreloadSettings.getTime();
        // currentValue keeps the raw stored value, and the slider receives it through
        // SliderUtil.toValue.
        binding.slider.setValue(SliderUtil.toValue(binding.slider, currentValue));
        binding.slider.setLabelFormatter(new ImportCallback((byte) 28, this));
    }

    @Override
    public final MaterialAlertDialogBuilder createDialog() {
        type = requireArguments().getInt("type");
        MaterialAlertDialogBuilder builder = createDialogBuilder();
        builder.setTitle(type == 0 ? R.string.player_preload_threads : type == 1 ? R.string.player_preload_size : R.string.player_preload_time);

        View view = getLayoutInflater().inflate(R.layout.dialog_speed, null, false);
        int id = R.id.slider;
        // The slider is looked up before binding, so a layout without it fails here with the
        // missing resource name in the message.
        Slider slider = (Slider) ViewBindings.findChildViewById(view, id);
        if (slider == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            binding = DialogSpeedBinding.bind(view);
            // Both buttons use one listener class, told apart by kind 0 for positive and 1 for
            // negative.
            return builder
                    .setView(binding.getRoot())
                    .setPositiveButton(R.string.dialog_positive, new OptionClickListener(this, (byte) 0))
                    .setNegativeButton(R.string.dialog_negative, new OptionClickListener(this, (byte) 1));
        }
    }

}
