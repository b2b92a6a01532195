/*
 * Shows each player setting's current value beside its row and binds each row to the listener that
 * changes it. initView loads the three string arrays before anything reads them, because
 * refreshEngine, refreshRender and the scale text all index into them. The values come from
 * PlayerConfig and stored preferences, and initEvent only wires the rows afterwards. refreshEngine
 * and refreshRender are public and re-read their stored value on each call, so a row can be
 * redrawn after its setting changes.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ActivitySettingPlayerBinding;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.github.ralmelia.utils.Prefers;

import unnamed.FeatureFlags;
import unnamed.PlayerConfig;
import unnamed.PlayerSettingClickListener;

/**
 * The player settings, opened from the settings page's player row. Each row's click is a
 * PlayerSettingClickListener action: 0 engine, 1 background play, 2 ad blocking, 3 preload settings, 5 AI subtitles,
 * 8 mpv gpu-next, 9 mpv Vulkan, 10 render, 11 scale; the translation row opens the translation services.
 */
public class SettingPlayerActivity extends BaseActivity {

    public ActivitySettingPlayerBinding binding;
    public String[] playerEngines;
    public String[] renders;
    public String[] scales;

    @Override
    protected ViewBinding getBinding() {
        // The binding is kept in the field as well as returned, because initView, initEvent and
        // both refresh methods reach the views through it.
        return binding = ActivitySettingPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        playerEngines = getResources().getStringArray(R.array.select_player_engine);
        renders = getResources().getStringArray(R.array.select_render);
        scales = getResources().getStringArray(R.array.select_scale);
        refreshEngine();
        refreshRender();
        binding.scaleText.setText(scales[PlayerConfig.getScale()]);
        // Background play shows as on for modes 1 and 2; any other value shows off.
        binding.backgroundText.setText(FeatureFlags.toSwitchText(PlayerConfig.getBackground() == 1 || PlayerConfig.getBackground() == 2));
        // Ad blocking counts as on when nothing was ever stored, while both switches below count
        // as off.
        binding.adblockText.setText(FeatureFlags.toSwitchText(Prefers.getBoolean("adblock", true)));
        binding.mpvGpuNextText.setText(FeatureFlags.toSwitchText(Prefers.getBoolean("mpv_gpu_next", false)));
        binding.mpvVulkanText.setText(FeatureFlags.toSwitchText(Prefers.getBoolean("mpv_vulkan", false)));
    }

    @Override
    protected void initEvent() {
        binding.engine.setOnClickListener(new PlayerSettingClickListener(this, 0));
        binding.background.setOnClickListener(new PlayerSettingClickListener(this, 1));
        binding.adblock.setOnClickListener(new PlayerSettingClickListener(this, 2));
        binding.preload.setOnClickListener(new PlayerSettingClickListener(this, 3));
        binding.aiSubtitle.setOnClickListener(new PlayerSettingClickListener(this, 5));
        binding.translation.setOnClickListener(v -> TranslationServicesActivity.start(this, false));
        binding.mpvGpuNext.setOnClickListener(new PlayerSettingClickListener(this, 8));
        binding.mpvVulkan.setOnClickListener(new PlayerSettingClickListener(this, 9));
        binding.render.setOnClickListener(new PlayerSettingClickListener(this, 10));
        binding.scale.setOnClickListener(new PlayerSettingClickListener(this, 11));
    }

    public void refreshEngine() {
        // The stored index is clamped into the array. With three engines, a stored 5 shows entry
        // 2, a stored -1 shows entry 0, and nothing stored shows entry 0.
        binding.engineText.setText(playerEngines[Math.min(playerEngines.length - 1, Math.max(Prefers.getInt("player_engine", 0), 0))]);
    }

    public void refreshRender() {
        // Render here and scale in initView use their indexes as PlayerConfig returns them, so
        // each must lie inside its array.
        binding.renderText.setText(renders[PlayerConfig.getRender()]);
    }
}
