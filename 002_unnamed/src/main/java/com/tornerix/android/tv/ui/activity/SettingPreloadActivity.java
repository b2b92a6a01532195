/*
 * Shows the three preload values and lets each one be changed through a dialog. A row's click
 * opens PreloadSettingsDialog with type 0, 1 or 2 and this screen as its SettingsHost. applyValue
 * stores the picked number, then refresh redraws all three rows from PreloadSettings, so each row
 * shows what PreloadSettings returns rather than the raw stored value.
 */
package com.tornerix.android.tv.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ActivitySettingPreloadBinding;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.github.ralmelia.utils.Prefers;

import unnamed.PreloadSettings;
import unnamed.PreloadSettingsDialog;
import unnamed.SettingsHost;

/**
 * The preload settings (threads, size, time), opened from the player settings. A row opens
 * PreloadSettingsDialog for its type; the dialog hands the chosen value back through applyValue.
 */
public class SettingPreloadActivity extends BaseActivity implements SettingsHost {

    public ActivitySettingPreloadBinding binding;

    // A preload value as the screen and the dialog's slider label show it.
    public static String label(Context context, int type, int value) {
        // Type 0 picks the threads string, 1 the size string, and any other type the time string.
        // For example, type 1 with 64 puts 64 into the size string's placeholder.
        return context.getString(type == 0 ? R.string.player_preload_threads_value : type == 1 ? R.string.player_preload_size_value : R.string.player_preload_time_value, value);
    }

    @Override
    protected ViewBinding getBinding() {
        return binding = ActivitySettingPreloadBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void initEvent() {
        binding.threads.setOnClickListener(view -> PreloadSettingsDialog.show(0, this));
        binding.size.setOnClickListener(view -> PreloadSettingsDialog.show(1, this));
        binding.time.setOnClickListener(view -> PreloadSettingsDialog.show(2, this));
    }

    // Stores the value under its type's key; PreloadSettings reads it back within its bounds.
    @Override
    public void applyValue(int type, int value) {
        // This uses the same mapping as label, so any type other than 0 or 1 is stored under
        // preload_time.
        Prefers.put(type == 0 ? "preload_threads" : type == 1 ? "preload_size" : "preload_time", value);
        refresh();
    }

    private void refresh() {
        binding.threadsValue.setText(label(this, 0, PreloadSettings.getThreads()));
        binding.sizeValue.setText(label(this, 1, PreloadSettings.getSize()));
        binding.timeValue.setText(label(this, 2, PreloadSettings.getTime()));
    }
}
