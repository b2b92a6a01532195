/*
 * Drives an audio-effects settings panel for a playback engine. It fills preset chips, gain,
 * balance and offset sliders, per-band equalizer sliders, mode chips and switches from stored
 * preferences and from the effect's current configuration. It also keeps their visibility and
 * enabled state in step with the renderer's track type and the effect session. bindView wires
 * everything and registers this object as a player listener, and release takes those hooks down
 * again. Tracks or playback-state events run syncSession, which rebuilds the band rows when the
 * effect's config object changes and then calls refreshUi. The eqConfig, active and errorResId
 * fields are shared by these methods, and every access to playerHolder.effects is guarded by
 * hasSession().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.LabelFormatter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.IntConsumer;
import java.util.regex.Pattern;

public final class AudioEffectController implements Player.Listener {
    // Preset index paired with the id of its chip.
    public static final int[][] presetIds = {
            {0, R.id.presetOriginal},
            {1, R.id.presetNatural},
            {2, R.id.presetVocal},
            {3, R.id.presetCinema},
            {4, R.id.presetBass},
            {5, R.id.presetTreble},
            {6, R.id.presetPop},
            {7, R.id.presetRock},
            {8, R.id.presetDance},
            {9, R.id.presetElectronic},
            {10, R.id.presetHipHop},
            {11, R.id.presetJazz},
            {12, R.id.presetClassical},
            {13, R.id.presetCustom},
    };
    public final AudioEffectBinding binding;
    public final PlayerController playerHolder;
    /**
     * Captured once at construction, so syncSession can ignore events that arrive after
     * playerHolder swaps in another engine.
     */
    public final PlayerEngine player;
    /**
     * Band rows created by rebuildBandSliders, cleared and refilled on each rebuild.
     */
    public final ArrayList<SliderRow> sliders;
    /**
     * Starts as EqConfig.DEFAULT and is replaced by the effect's config. syncSession compares it
     * by reference to decide whether the band rows need rebuilding.
     */
    public EqConfig eqConfig;
    /**
     * Mirrors the selected state of playButton and the enabled flag last pushed to the effect.
     */
    public boolean active;
    /**
     * String resource shown under the controls, with 0 meaning no error; refreshUi recomputes it
     * on each pass.
     */
    public int errorResId;
    /**
     * When it equals 3, updateErrorText keeps the error hidden even if errorResId is set.
     */
    public int audioMode;
    /**
     * Set by bindView only when a renderer exists, and run by release.
     */
    public ObserverFactory detachListener;
    public boolean released;

    public AudioEffectController(AudioEffectBinding binding, PlayerController playerHolder) {
        this.binding = binding;
        this.playerHolder = playerHolder;
        player = playerHolder.engine;
        sliders = new ArrayList<>();
        eqConfig = EqConfig.DEFAULT;
    }

    /**
     * The value is in hundredths of a dB and the sign is always printed, so 250 gives "+2.5 dB"
     * and -100 gives "-1.0 dB".
     */
    public static String formatGain(float value) {
        return String.format(Locale.getDefault(), "%+.1f dB", value / 100f);
    }

    /**
     * Milliseconds to seconds with a forced sign, so -1500 gives "-1.5s".
     */
    public static String formatSeconds(float value) {
        return String.format(Locale.getDefault(), "%+.1fs", value / 1000f);
    }

    /**
     * Receives the checked ids of one of four chip groups that together act as a single choice. An
     * empty list means the user unchecked the only chip, so the saved preset is selected again
     * instead.
     */
    public final void onPresetSelected(ChipGroup checkedGroup, java.util.List<Integer> ids) {
        if (ids.isEmpty()) {
            updatePresetChips();
            return;
        }
        int id = ids.get(0);
        var groups = new ChipGroup[]{
                binding.presetGroupOne,
                binding.presetGroupTwo,
                binding.presetGroupThree,
                binding.presetGroupFour,
        };
        var listener = new AudioEffectListener(this, (byte) 4);
        // Listeners are detached while the other groups are cleared, because each clearCheck would
        // otherwise fire this handler again with an empty list.
        WidgetUtils.setGroupListener(groups, null);
        for (ChipGroup chipGroup : groups) {
            if (chipGroup != checkedGroup) chipGroup.clearCheck();
        }
        WidgetUtils.setGroupListener(groups, listener);
        setActive(false);
        // Falls back to index 13 (the custom preset) when the chip id is in no mapping.
        int preset = 13;
        for (int[] mapping : presetIds) {
            if (mapping[1] == id) {
                preset = mapping[0];
                break;
            }
        }
        // The preset is stored in both branches, but the effect is re-applied only while a session
        // exists.
        if (!hasSession()) {
            DanmakuPrefs.setPreset(preset);
        } else {
            var effects = playerHolder.effects;
            DanmakuPrefs.setPreset(preset);
            effects.effect().apply();
        }
        rebuildBandSliders();
        refreshUi();
    }

    /**
     * Returns early while a lock exists for this player, or while the effect is inactive and a
     * player exists that is not ready. This keeps the panel from showing errors or hiding sections
     * before a session settles.
     */
    public final void refreshUi() {
        var effects = playerHolder.effects;
        var lock = playerHolder.findLock(player);
        if (lock != null) return;
        var active = isEffectsActive();
        if (!active && player != null && !isPlaybackReady()) return;
        // The effect can report inactive while the local flag still says active. In that case the
        // flag, the button and the effect are reset together, and the state is read again after
        // disabling.
        if (!active && this.active) {
            this.active = false;
            binding.playButton.setSelected(false);
            if (hasSession()) effects.effect().setEnabled(false);
            active = isEffectsActive();
        }
        var custom = eqConfig.isCustom();
        var trackType = getTrackType();
        var mode = BaseDialogFragment.resolveMode(DanmakuPrefs.getMode(), trackType);
        // The center-gain row only applies to track types 6 and 8.
        var centerAvailable = trackType == 6 || trackType == 8;
        var hasCenter = DanmakuPrefs.getCenterGain() != 0 && centerAvailable;
        // Balance counts only when the resolved mode, clamped to 0..3, is not 2. For example a
        // mode of 5 clamps to 3, so a balance of 10 counts.
        var hasBalance = RangeUtils.clamp(mode, 0, 3) != 2
                && DanmakuPrefs.getBalance() != 0;
        // A supported mode counts as a change when its clamped value is non-zero, or when it is 0
        // but a balance counts.
        var modeActive = BaseDialogFragment.isModeSupported(mode, trackType)
                && (RangeUtils.clamp(mode, 0, 3) != 0 || hasBalance);
        // True when any stored setting differs from its neutral value; this gates whether
        // playButton can be used.
        var enabled = Prefers.getBoolean("audio_enabled")
                || DanmakuPrefs.getStability() != 0
                || DanmakuPrefs.getDialogue() != 0
                || DanmakuPrefs.getBoost() != 0
                || DanmakuPrefs.getHeadroom() != 0
                || hasCenter
                || Prefers.getBoolean("audio_loudness")
                || modeActive;
        // Track type -1, returned without a session or renderer, hides the equalizer section.
        var showEq = trackType >= 2 && trackType <= 8;
        var defaults = SliderLayout.DEFAULT;
        var showCenter = centerAvailable;
        // Uses the raw stored mode, not the resolved one used for hasBalance above.
        var showBalance = showEq && RangeUtils.clamp(DanmakuPrefs.getMode(), 0, 3) != 2;
        errorResId = 0;
        // An error is shown only when playback is ready yet the effect is inactive. If the effect
        // gives no specific reason, a generic unsupported message is used.
        if (!active && isPlaybackReady()) {
            errorResId = hasSession() ? effects.effect().getErrorResId() : 0;
            if (errorResId == 0) errorResId = R.string.error_audio_effect_unsupported;
        }
        updateErrorText();
        var dialogueRow = binding.dialogueRow;
        var balanceRow = binding.balanceRow;
        dialogueRow.root.setVisibility(custom ? View.GONE : View.VISIBLE);
        binding.eqSection.setVisibility(showEq ? View.VISIBLE : View.GONE);
        binding.modeOneChip.setVisibility(trackType > 2 ? View.VISIBLE : View.GONE);
        binding.centerRow.root.setVisibility(showCenter ? View.VISIBLE : View.GONE);
        balanceRow.root.setVisibility(showBalance ? View.VISIBLE : View.GONE);
        // The band rows need the effect active and the audio_enabled preference on, and they are
        // never enabled for a custom config.
        var loudnessEnabled = active && Prefers.getBoolean("audio_enabled");
        WidgetUtils.setEnabledState(binding.playButton, active && enabled);
        WidgetUtils.setEnabledState(binding.bandsHeader, active && !custom);
        WidgetUtils.setEnabledState(binding.controlsPanel, active);
        WidgetUtils.setEnabledState(dialogueRow.root, active && !custom);
        WidgetUtils.setEnabledState(balanceRow.root, active && showBalance);
        WidgetUtils.setEnabledState(binding.slidersContainer, loudnessEnabled && !custom);
    }

    /**
     * Each row gets its range, step, current stored value, label formatter and a GainSetter whose
     * byte picks the preference it writes.
     */
    public final void setupSliders() {
        configureSlider(
                binding.stabilityRow,
                R.string.audio_effect_stability,
                0,
                100,
                20,
                DanmakuPrefs.getStability(),
                new AudioEffectListener(this, (byte) 2),
                new GainSetter((byte) 1)
        );
        configureSlider(
                binding.boostRow,
                R.string.audio_effect_boost,
                0,
                2000,
                100,
                DanmakuPrefs.getBoost(),
                new ErrorReporter2(this, (byte) 3),
                new GainSetter((byte) 2)
        );
        configureSlider(
                binding.dialogueRow,
                R.string.audio_effect_dialogue,
                0,
                100,
                5,
                DanmakuPrefs.getDialogue(),
                new ErrorReporter2(this, (byte) 1),
                new GainSetter((byte) 3)
        );
        // Headroom is shown negated, so a stored value of -300 appears as 300 on the 0..1200
        // slider.
        configureSlider(
                binding.headroomRow,
                R.string.audio_effect_headroom,
                0,
                1200,
                100,
                -DanmakuPrefs.getHeadroom(),
                new ErrorReporter2(this, (byte) 2),
                new GainSetter((byte) 4)
        );
        configureSlider(
                binding.centerRow,
                R.string.audio_effect_center_gain,
                0,
                1200,
                100,
                DanmakuPrefs.getCenterGain(),
                new ErrorReporter2(this, (byte) 3),
                new GainSetter((byte) 5)
        );
        // Balance is the only row that is centered on zero, running from -100 to 100 in steps of
        // 5.
        configureSlider(
                binding.balanceRow,
                R.string.audio_effect_balance,
                -100,
                100,
                5,
                DanmakuPrefs.getBalance(),
                new AudioEffectListener(this, (byte) 3),
                new GainSetter((byte) 0)
        );
    }

    /**
     * The UI is refreshed even without a session, so the controls reflect the detached state.
     */
    public final void reapplyEffects() {
        if (hasSession()) playerHolder.effects.effect().apply();
        refreshUi();
    }

    /**
     * Does nothing when the flag is unchanged. The effect is toggled and the UI refreshed only
     * while a session exists.
     */
    public final void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;
        binding.playButton.setSelected(active);
        if (hasSession()) {
            playerHolder.effects.effect().setEnabled(active);
            refreshUi();
        }
    }

    public final void updateErrorText() {
        var visible = errorResId != 0 && audioMode != 3;
        binding.errorText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) binding.errorText.setText(errorResId);
    }

    /**
     * Selects the chip of the stored preset, or index 0 when audio_enabled is off. The stored
     * value defaults to 1 and is clamped to 0..13, so 20 selects index 13 and -3 selects index 0.
     */
    public final void updatePresetChips() {
        var groups = new ChipGroup[]{
                binding.presetGroupOne,
                binding.presetGroupTwo,
                binding.presetGroupThree,
                binding.presetGroupFour,
        };
        var savedPreset = Prefers.getBoolean("audio_enabled") ? Prefers.getInt("audio_preset", 1) : 0;
        var preset = (int) Math.min(13L, Math.max(savedPreset, 0L));
        var selectedId = -1;
        for (var mapping : presetIds) {
            if (mapping[0] == preset) {
                selectedId = mapping[1];
                break;
            }
        }
        WidgetUtils.selectChip(groups, selectedId, new AudioEffectListener(this, (byte) 1));
    }

    /**
     * Only playback states 3 and 4 can count as ready. With a non-zero audio session id it is
     * ready at once; with id 0 it is ready only if tracks exist and none is of type 1.
     */
    public final boolean isPlaybackReady() {
        if (player == null || !hasSession()) return false;
        var state = player.getPlaybackState();
        if (state != 3 && state != 4) return false;
        var holder = playerHolder;
        // An ExoPlayer reports its own session id, where 0 means unset. Any other player falls
        // back to the id known to the effect.
        var sessionMissing = holder.getCurrentPlayer() instanceof ExoPlayer exoPlayer
                ? exoPlayer.getAudioSessionId() == 0
                : holder.effects.effect().getSessionId() == 0;
        if (!sessionMissing) return true;
        var tracks = player.getTracks();
        return !tracks.items.isEmpty() && !tracks.isTypeSupported(1);
    }

    /**
     * Every access to playerHolder.effects and playerHolder.renderer goes through this check.
     */
    public final boolean hasSession() {
        return !playerHolder.isDetached();
    }

    /**
     * The order matters. Old listeners are removed first, the range and step are set before the
     * value so it lands inside the bounds, and the new listener is added last so the initial
     * setValue does not reach valueSink.
     */
    public final void configureSlider(
            SliderRow row,
            int titleRes,
            int min,
            int max,
            int stepSize,
            int value,
            LabelFormatter labelFormatter,
            IntConsumer valueSink
    ) {
        var slider = row.slider;
        var title = row.title;
        title.setText(titleRes);
        slider.setContentDescription(title.getText());
        slider.clearOnChangeListeners();
        slider.setValueFrom(min);
        slider.setValueTo(max);
        slider.setStepSize(stepSize);
        slider.setLabelFormatter(labelFormatter);
        slider.setValue(SliderUtil.toValue(slider, value));
        row.valueText.setText(labelFormatter.getFormattedValue(slider.getValue()));
        slider.addOnChangeListener(new SliderListener(this, row, labelFormatter, valueSink, (byte) 0));
    }

    public final boolean isEffectsActive() {
        return hasSession() && playerHolder.effects.effect().isActive();
    }

    /**
     * Event types 2 and 4 are the tracks-changed and playback-state-changed events.
     */
    @Override
    public final void onEvents(Player player, Player.Events events) {
        int[] keys = {2, 4};
        if (!events.containsAny(keys)) return;
        syncSession();
    }

    /**
     * Ignores events for an engine that has been replaced or is locked, and waits until the effect
     * is active or playback is ready.
     */
    public final void syncSession() {
        var current = playerHolder.engine;
        var player = this.player;
        if (player != current || playerHolder.findLock(player) != null) return;
        if (!isEffectsActive() && !isPlaybackReady()) return;
        var config = getCurrentConfig();
        // A reference comparison, so an equal but newly created config still triggers a rebuild.
        if (eqConfig != config) {
            eqConfig = config;
            rebuildBandSliders();
        }
        updateBandChips();
        refreshUi();
    }

    /**
     * Maps modes 1, 2 and 3 to their chips and anything else to the off chip. The listener is
     * detached while checking so that this programmatic change does not reach it.
     */
    public final void updateBandChips() {
        var trackType = getTrackType();
        var mode = BaseDialogFragment.resolveMode(DanmakuPrefs.getMode(), trackType);
        var group = binding.modeGroup;
        group.setOnCheckedStateChangeListener(null);
        group.check(
                mode == 1 ? binding.modeOneChip.getId()
                        : mode == 2 ? binding.modeTwoChip.getId()
                        : mode == 3 ? binding.modeThreeChip.getId()
                        : binding.offChip.getId()
        );
        group.setOnCheckedStateChangeListener(new AudioEffectListener(this, (byte) 0));
    }

    /**
     * Returns -1 when there is no session or no renderer.
     */
    public final int getTrackType() {
        if (hasSession()) {
            var renderer = playerHolder.renderer;
            if (renderer != null) return renderer.getState();
        }
        return -1;
    }

    public final void bindLoudnessSwitch() {
        var switchView = binding.loudnessSwitch;
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(Prefers.getBoolean("audio_loudness"));
        switchView.setOnCheckedChangeListener(new SwitchListener(this, (byte) 1));
    }

    /**
     * With a lock, the switch shows lock.locked, is disabled, and the lock's key is submitted with
     * result callbacks. Without one it shows the default state and stays enabled.
     */
    public final void bindEffectSwitch() {
        var lock = playerHolder.findLock(player);
        var switchView = binding.effectSwitch;
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(lock == null ? EffectDefaults.defaultEnabled() : lock.locked);
        switchView.setOnCheckedChangeListener(new SwitchListener(this, (byte) 0));
        switchView.setEnabled(lock == null);
        if (lock == null) return;
        Logger2.submit(
                lock.key,
                Task.callback(new ResultConsumer2(this, (byte) 1), new ResultConsumer2(this, (byte) 2)),
                InlineExecutor.INSTANCE
        );
    }

    public final EqConfig getCurrentConfig() {
        return hasSession() ? playerHolder.effects.effect().getConfig() : EqConfig.DEFAULT;
    }

    /**
     * The flag is set first, then the player, renderer, toggle and switch hooks are removed.
     * setActive(false) disables the effect last if it was active.
     */
    public final void release() {
        released = true;
        if (player != null) player.removeListener(this);
        if (detachListener != null) detachListener.run();
        var binding = this.binding;
        binding.toggleGroup.clearOnButtonCheckedListeners();
        binding.effectSwitch.setOnCheckedChangeListener(null);
        setActive(false);
    }

    /**
     * The offset is in milliseconds, limited to ±10 s in 100 ms steps. The engine value is read
     * only when it supports capability 38 and is clamped, so 12500 is shown as "+10.0s".
     */
    public final void setupOffsetSlider() {
        var row = binding.offsetRow;
        var slider = row.slider;
        row.title.setText(R.string.audio_offset);
        slider.setContentDescription(binding.offsetRow.title.getText());
        slider.clearOnChangeListeners();
        slider.setValueFrom(-10_000f);
        slider.setValueTo(10_000f);
        slider.setStepSize(100f);
        slider.setLabelFormatter(new ErrorReporter2(this, (byte) 4));
        var offset = hasSession() && playerHolder.engine.supports(38)
                ? playerHolder.engine.getOffset()
                : 0L;
        var clamped = (int) Math.min(10_000L, Math.max(offset, -10_000L));
        slider.setValue(SliderUtil.toValue(slider, clamped));
        binding.offsetRow.valueText.setText(formatSeconds(slider.getValue()));
        slider.addOnChangeListener(new OffsetSliderListener((byte) 0, this));
    }

    /**
     * Removes all band rows. A custom config leaves the container empty; otherwise one row is
     * inflated per band frequency, so the gain array must have at least that many entries.
     */
    public final void rebuildBandSliders() {
        sliders.clear();
        var binding = this.binding;
        var container = binding.slidersContainer;
        var root = binding.slidersContainer;
        container.removeAllViews();
        if (eqConfig.isCustom()) return;
        // Stored band gains are used only when audio_enabled is on; otherwise defaults for the
        // config are used.
        var bands = Prefers.getBoolean("audio_enabled")
                ? DanmakuPrefs.getBands(eqConfig)
                : ViewBinder.defaultBands(0, eqConfig);
        var inflater = LayoutInflater.from(root.getContext());
        for (var index = 0; index < eqConfig.bandFrequencies.length; index++) {
            var row = SliderRow.bind(inflater.inflate(R.layout.view_setting_slider, root, false));
            var gain = bands[index];
            var slider = row.slider;
            var range = eqConfig.maxGain - eqConfig.minGain;
            // A 20-unit step is used only when the gain range is positive and divisible by 20,
            // otherwise 0. For example -1500..1500 has a range of 3000 and gets step 20, and a
            // range of 2990 gets 0.
            var step = range > 0 && range % 20 == 0 ? 20 : 0;
            var title = row.title;
            // The frequency is divided by 1000 before display, so 60000 shows "60 Hz" and 14000000
            // becomes 14000 and shows "14.0 kHz".
            var frequency = eqConfig.bandFrequencies[index] / 1000;
            title.setText(
                    frequency >= 1000
                            ? String.format(Locale.getDefault(), "%.1f kHz", frequency / 1000f)
                            : String.format(Locale.getDefault(), "%d Hz", frequency)
            );
            slider.setContentDescription(title.getText());
            slider.clearOnChangeListeners();
            slider.setValueFrom(eqConfig.minGain);
            slider.setValueTo(eqConfig.maxGain);
            slider.setStepSize(step);
            slider.setLabelFormatter(new ErrorReporter2(this, (byte) 3));
            // The stored gain is snapped to the step before it is set.
            slider.setValue(SliderUtil.toValue(slider, eqConfig.snapGain(gain, step)));
            row.valueText.setText(formatGain(slider.getValue()));
            slider.addOnChangeListener(new BandSliderListener(this, row, index, step));
            sliders.add(row);
            root.addView(row.root);
        }
    }

    /**
     * eqConfig is read first because the preset chips and band rows depend on it. refreshUi runs
     * only after every control is wired.
     */
    public final void bindView() {
        eqConfig = getCurrentConfig();
        updatePresetChips();
        setupSliders();
        setupOffsetSlider();
        rebuildBandSliders();
        updateBandChips();
        bindLoudnessSwitch();
        bindEffectSwitch();
        var buttons = new MaterialButton[4];
        var binding = this.binding;
        View playButton = binding.playButton;
        var pressAction = new ResultConsumer2(this, (byte) 0);
        playButton.setOnTouchListener(new PressTouchListener((byte) 2, pressAction));
        playButton.setOnKeyListener(new PressKeyListener((byte) 1, pressAction));
        View resetButton = binding.resetButton;
        resetButton.setOnClickListener(new ActionClickListener2((byte) 0, this));
        resetButton.setOnLongClickListener(new ResetLongClickListener((byte) 0, this));
        var toggleGroup = binding.toggleGroup;
        buttons[0] = binding.buttonOne;
        buttons[1] = binding.buttonTwo;
        buttons[2] = binding.buttonThree;
        buttons[3] = binding.buttonFour;
        var selector = new ModeSelector((byte) 0, this);
        var checkedButtonId = toggleGroup.getCheckedButtonId();
        WidgetUtils.bindToggle(toggleGroup, buttons, selector);
        // With no button checked the first one is checked. Otherwise the selector is run once for
        // the checked button so its mode is applied again.
        if (checkedButtonId == -1) {
            toggleGroup.check(buttons[0].getId());
            Pattern pattern = PatternHolder.pattern;
        } else {
            for (var i = 0; i < 4; i++) {
                if (checkedButtonId == buttons[i].getId()) selector.accept(i);
            }
        }
        refreshUi();
        if (player != null) player.addListener(this);
        // The renderer listener is removed only through detachListener, which stays null when no
        // renderer exists.
        var rendererListener = new RendererListener((byte) 5, this);
        var renderer = playerHolder.renderer;
        ObserverFactory detach;
        if (renderer == null) {
            detach = null;
        } else {
            renderer.addListener(rendererListener);
            detach = new ObserverFactory((byte) 29, renderer);
        }
        detachListener = detach;
    }
}
