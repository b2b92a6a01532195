/*
 * Handles clicks on the player settings screen, choosing the action by the code fixed at
 * construction. Toggle actions write a new value through Prefers, then read it back through
 * Prefers or PlayerConfig to set the matching label. Other codes open a sub-settings activity or
 * show a dialog on the activity's fragment manager. Any code outside 0 to 11 shows the preference
 * dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;
import com.tornerix.android.tv.ui.activity.SettingDecodeActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;
import com.tornerix.android.tv.ui.activity.SettingPreloadActivity;
import com.github.ralmelia.utils.Prefers;

public final class PlayerSettingClickListener implements View.OnClickListener {
	public final int action;
	public final SettingPlayerActivity activity;

	public PlayerSettingClickListener(final SettingPlayerActivity activity, final int action) {
		this.action = action;
		this.activity = activity;
	}

	public final void onClick(final View view) {
		switch (this.action) {
			case 0: {
				// the engine is always reset to the first one
				if (Prefers.getInt("player_engine", 0) != 0) {
					Prefers.put("player_engine", 0);
				}
				final int nextTrackSelection = (0 + 1) % this.activity.playerEngines.length;
				// PlayerConfig is notified after the stored engine is set to 0, and only then are
				// the render and engine rows refreshed.
				PlayerConfig.onEngineChanged();
				final SettingPlayerActivity activity = this.activity;
				activity.refreshRender();
				activity.refreshEngine();
				return;
			}
			case 1: {
				// toggles between off (0) and on (1)
	            final long min_background = Math.min(2L, Math.max(((PlayerConfig.getBackground() == 1 || PlayerConfig.getBackground() == 2) == true ? 1 : 0) ^ 1, 0));
				Prefers.put("background", (int) min_background);
				// The label is read back from PlayerConfig after the write rather than from the
				// computed value.
				this.activity.binding.backgroundText.setText(FeatureFlags.toSwitchText(PlayerConfig.getBackground() == 1 || PlayerConfig.getBackground() == 2));
				return;
			}
			case 2: {
				final boolean adblock_prev = Prefers.getBoolean("adblock", true);
				// An unset flag reads as true, so the first click on a fresh install turns ad
				// blocking off.
				Prefers.put("adblock", adblock_prev == false);
				final boolean adblock = Prefers.getBoolean("adblock", true);
				this.activity.binding.adblockText.setText(FeatureFlags.toSwitchText(adblock));
				return;
			}
			case 3: {
				this.activity.startActivity(new Intent(this.activity, SettingPreloadActivity.class));
				return;
			}
			case 4: {
				this.activity.startActivity(new Intent(this.activity, SettingDecodeActivity.class));
				return;
			}
			case 5: {
				final String[] aiTexts = AiSubtitleSettingsActivity.OPTIONS;
				this.activity.startActivity(new Intent(this.activity, AiSubtitleSettingsActivity.class));
				return;
			}
			case 6: {
				new PlayerSettingsDialog().show(this.activity.getSupportFragmentManager());
				return;
			}
			case 7: {
				new PlayerOptionsDialog().show(this.activity.getSupportFragmentManager());
				return;
			}
			case 8: {
				// An unset flag reads as false, so the first click turns it on; the label is read
				// back after the write.
				final boolean mpvGpuNext = Prefers.getBoolean("mpv_gpu_next", false) == false;
				Prefers.put("mpv_gpu_next", mpvGpuNext);
				this.activity.binding.mpvGpuNextText.setText(FeatureFlags.toSwitchText(Prefers.getBoolean("mpv_gpu_next", false)));
				return;
			}
			case 9: {
				final boolean vulkan_config = Prefers.getBoolean("mpv_vulkan", false) == false;
				Prefers.put("mpv_vulkan", vulkan_config);
				this.activity.binding.mpvVulkanText.setText(FeatureFlags.toSwitchText(Prefers.getBoolean("mpv_vulkan", false)));
				return;
			}
			case 10: {
	            // The render index advances modulo the number of renders and is then clamped to
	            // 0..1; with two renders, 0 becomes 1 and 1 wraps to 0.
	            final long concat_render = Math.min(1L, Math.max((PlayerConfig.getRender() + 1) % this.activity.renders.length, 0));

				Prefers.put("render", (int) concat_render);
                // Read after the new render is stored: if tunnel reports on and the render reports
                // 1, tunnel is turned off.
                if (PlayerConfig.isTunnel() && PlayerConfig.getRender() == 1) {
					Prefers.put("tunnel", Boolean.FALSE);
                }

				this.activity.refreshRender();
				return;
			}
			case 11: {
				final int concat_index = PlayerConfig.getScale() + 1;
				// With five scales, index 4 wraps to 0; the label uses this index, and the stored
				// value is the same index clamped to 0..4.
				final int scale_index = (concat_index) % this.activity.scales.length;
				this.activity.binding.scaleText.setText(this.activity.scales[scale_index]);
				Prefers.put("scale", (int) Math.min(4L, Math.max(scale_index, 0)));
				return;
			}
			// Every action code not matched above, including negative ones, shows the preference
			// dialog.
			default: {
				new PlayerPreferenceDialog().show(this.activity.getSupportFragmentManager());
			}
		}
	}
}
