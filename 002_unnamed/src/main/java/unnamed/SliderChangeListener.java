/*
 * Stores slider changes from settings screens into Config2, with kind choosing both the setting
 * and the type of target. Each branch clamps the value to a fixed range before saving it, then
 * updates the matching label. The preload and opacity branches apply a change only when the user
 * moved the slider, while the speed branch applies it on every callback.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;
import com.tornerix.android.tv.ui.activity.SettingPreloadActivity;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements SliderValueListener {

    /**
     * 0 means the preload dialog, 1 the speed dialog, and any other value the subtitle opacity
     * binding; target must have the matching type.
     */
    public final int kind;
    public final Object target;

    public SliderChangeListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // 覆盖自 SliderValueListener，用于处理滑动条数值变化事件。
    public final void onValueChanged(Slider slider, float sliderValue, boolean fromUser) {
        switch (this.kind) {
            case 0:
                PreloadSettingDialog preloadDialog = (PreloadSettingDialog) this.target;
                if (fromUser) {
                    SettingPreloadActivity settingPreloadActivity = (SettingPreloadActivity) preloadDialog.requireHostActivity();
                    // The dialog type picks the setting: 0 for threads, 1 for size, 2 for time;
                    // any other type saves nothing.
                    int type = preloadDialog.type;
                    int roundedValue = Math.round(sliderValue);
                    if (type == 0) {
                        // The value is rounded, then clamped to 1..10, so 0.4 stores 1 and 12.6
                        // stores 10; the label reads the saved value back with default 1.
                        int finalValue = (int) Math.min(10L, Math.max(roundedValue, 1L));
                        Config2.put(finalValue, "preload_threads");
                        settingPreloadActivity.binding.threadsValue.setText(settingPreloadActivity.getString(
                                R.string.player_preload_threads_value,
                                (int)Math.min(10L, Math.max(Config2.getInt(1, "preload_threads"), 1L)))
                        );
                    } else if (type == 1) {
                        // Size is clamped to 128..4096, and the label formats
                        // Constants2.getPreloadSize() multiplied by 1048576, so 512 is shown as
                        // 536870912 bytes.
                        int finalValue2 = (int) Math.min(4096L, Math.max(roundedValue, 128L));
                        Config2.put(finalValue2, "preload_size");
                        settingPreloadActivity.binding.sizeValue.setText(
                                DanmakuConfigProvider.formatSize(((long) Constants2.getPreloadSize()) * 1048576L)
                        );
                    } else if (type == 2) {
                        // Time is clamped to 20..120, and its label comes from
                        // Constants2.getPreloadTime().
                        int finalValue3 = (int) Math.min(120L, Math.max(roundedValue, 20L));
                        Config2.put(finalValue3, "preload_time");
                        settingPreloadActivity.binding.timeValue.setText(settingPreloadActivity.getString(
                                R.string.player_preload_time_value,
                                Constants2.getPreloadTime())
                        );
                    }
                    return;
                }
                return;
            case 1:
                SpeedSettingDialog speedDialog = (SpeedSettingDialog) this.target;
                SettingPlayerActivity settingPlayerActivity = (SettingPlayerActivity) speedDialog.requireHostActivity();
                // The label shows the raw slider value, before clamping, even when fromUser is
                // false.
                settingPlayerActivity.binding.speedValue.setText(settingPlayerActivity.speedFormat.format(sliderValue));
                String errorMsg;
                // With the fixed bounds 2 and 5 these checks pass, so the speed is clamped to 2..5
                // and saved, for example 5.5 is stored as 5.0; the error branches report through
                // ErrorReporter.
                if (Float.isNaN(2.0f)) {
                    errorMsg = "min is NaN";
                } else if (Float.isNaN(5.0f)) {
                    errorMsg = "max is NaN";
                } else if (Float.compare(2.0f, 5.0f) <= 0) {
                    Config2.put(Math.min(5.0f, Math.max(sliderValue, 2.0f)), "speed");
                    return;
                } else {
                    errorMsg = "2.0 > 5.0";
                }
                ErrorReporter.raise(errorMsg);
                return;
            default:
                DanmakuDialogBinding binding = (DanmakuDialogBinding) this.target;
                if (fromUser) {
                    // Opacity is rounded and clamped to 20..100, and the label rereads it with
                    // default 100 before the binding refreshes.
                    int finalOpacity = (int) Math.min(100L, Math.max(Math.round(sliderValue), 20L));
                    Config2.put(finalOpacity, "subtitle_opacity");
                    ((ViewBinding2) binding.viewBinding).opacityValue.setText(((NestedScrollView) ((ViewBinding2) binding.viewBinding).root).getContext().getString(
                            R.string.subtitle_opacity_value,
                            (int)Math.min(100L, Math.max(Config2.getInt(100, "subtitle_opacity"), 20L)))
                    );
                    binding.refresh();
                }
                return;
        }
    }
}
