/*
 * Wires each control of a settings dialog to a preference. The constructor picks bindDanmaku or
 * bindSubtitle by binding.kind; these call slider, duration and toggle, which set a control's
 * range, install a change listener that writes through a Consumer or straight to Prefers, and
 * register a reader through add. The parallel lists tabOf, keys and readers let refresh read every
 * preference back into its control and let reset clear only the shown tab's keys, while the
 * refreshing flag stops those reads from being written back. refresh fills the controls, which the
 * constructor does not; shown gates apply.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.tornerix.android.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The controls of a settings panel (OverlayFragment) over its SettingDialogBinding: kind 0 the danmaku
 * settings (TypedConsumer 8-25 and the two durations that ActionClickListener2 kind 4 also writes), kind 1 the
 * subtitle settings (PrefConsumer 1-9). The four tabs show their panels; each slider and switch shows its
 * preference and writes it when changed; reset takes the shown tab's preferences back to their defaults.
 * While shown, a subtitle change is applied to the player's subtitle view at once (SubtitleStyle).
 * The chip choices, the density limits, the offsets and the secondary subtitle have no preference in the
 * project (no writer names one), so they stay unwired.
 */
public final class OverlayPanel {

    public final SettingDialogBinding binding;
    public final PlayerController controller;
    public final Activity activity;
    /**
     * Not set in this class; apply only restyles the player while it is true.
     */
    public boolean shown;
    /**
     * Set only by refresh around its reader loop; listeners check it to tell a read-in value from
     * a user change.
     */
    private boolean refreshing;
    /**
     * tabs[i] and panels[i] pair by index, which showTab and shownTab rely on.
     */
    private final View[] tabs;
    private final View[] panels;
    // Per control: its tab, its preference key and the read of its preference into the control.
    private final List<Integer> tabOf = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private final List<Runnable> readers = new ArrayList<>();
    /**
     * Only the newly checked button matters; the unchecked event for the old tab is ignored, since
     * showTab already hides every other panel.
     */
    private final MaterialButtonToggleGroup.OnButtonCheckedListener tabListener = (group, id, checked) -> {
        if (checked) showTab(id);
    };

    public OverlayPanel(SettingDialogBinding binding, PlayerController controller, Activity activity) {
        this.binding = binding;
        this.controller = controller;
        this.activity = activity;
        // This order fixes the tab index used everywhere: 0 for the first tab through 3 for the
        // fourth, matching the tab numbers passed to slider, toggle and duration.
        this.tabs = new View[]{binding.firstTab, (View) binding.secondTab, binding.thirdTab, binding.fourthTab};
        this.panels = new View[]{((ViewBinding) binding.firstPanel).getRoot(), ((ViewBinding) binding.secondPanel).getRoot(),
                ((ViewBinding) binding.thirdPanel).getRoot(), ((ViewBinding) binding.fourthPanel).getRoot()};
        MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) binding.tabGroup;
        group.addOnButtonCheckedListener(tabListener);
        group.check(tabs[0].getId());
        // Called directly as well as through check, so the first panel shows whether or not check
        // reaches tabListener.
        showTab(tabs[0].getId());
        binding.resetButton.setOnClickListener(v -> reset());
        // Any kind other than 0 binds the subtitle controls.
        if (binding.kind == 0) bindDanmaku();
        else bindSubtitle();
    }

    /**
     * The tab numbers given here are what reset uses to find the shown tab's keys, so a control
     * registered under the wrong tab would be reset along with the wrong panel.
     */
    private void bindDanmaku() {
        // The appearance panel is DialogVideoSettingBinding's kind 1: its fields hold the danmaku views in
        // constructor order (brightness the alpha slider, unsupported its value, ...).
        DialogVideoSettingBinding a = (DialogVideoSettingBinding) binding.firstPanel;
        // Each call passes the tab, the slider, its value label, the label resource, the key, the
        // range from and to, the default, and the consumer that stores a change.
        slider(0, (Slider) a.tabGroup, (TextView) a.tunnelRow, R.string.danmaku_setting_text_size, "danmaku_text_scale", 0.5f, 3.0f, 1.0f, new TypedConsumer((byte) 21));
        toggle(0, a.tunnel, "danmaku_text_bold", false, new TypedConsumer((byte) 11));
        slider(0, (Slider) a.brightness, a.unsupported, R.string.danmaku_setting_alpha, "danmaku_transparency", 0.0f, 0.9f, 0.0f, new TypedConsumer((byte) 22));
        slider(0, (Slider) a.tabPreset, (TextView) a.presetCustomGroup, R.string.danmaku_setting_stroke_width, "danmaku_stroke_width_multiplier", 0.05f, 0.3f, 0.1f, new TypedConsumer((byte) 24));
        slider(0, (Slider) a.reset, a.tabAdjust, R.string.danmaku_setting_shadow_alpha, "danmaku_shadow_transparency", 0.0f, 0.9f, 0.0f, new TypedConsumer((byte) 23));
        slider(0, (Slider) a.gamma, (TextView) a.hue, R.string.danmaku_setting_projection_alpha, "danmaku_projection_transparency", 0.0f, 0.9f, 0.0f, new TypedConsumer((byte) 9));
        slider(0, (Slider) a.saturation, (TextView) a.shadow, R.string.danmaku_setting_projection_offset_x, "danmaku_projection_offset_x", 0.02f, 0.15f, 0.05f, new TypedConsumer((byte) 25));
        slider(0, (Slider) a.sharpness, (TextView) a.temperature, R.string.danmaku_setting_projection_offset_y, "danmaku_projection_offset_y", 0.02f, 0.15f, 0.05f, new TypedConsumer((byte) 8));
        // Tab 1 holds the three density sliders; tab 2 below holds the seven visibility switches,
        // all on by default.
        DensityBinding d = (DensityBinding) binding.secondPanel;
        slider(1, d.scrollAreaSlider, d.scrollAreaValue, R.string.danmaku_setting_scroll_area, "danmaku_scroll_area_ratio", 0.1f, 1.0f, 1.0f, new TypedConsumer((byte) 10));
        slider(1, d.scrollGapSlider, d.scrollGapValue, R.string.danmaku_setting_scroll_gap, "danmaku_scroll_gap_ratio", 0.0f, 5.0f, 1.0f, new TypedConsumer((byte) 12));
        slider(1, d.lineSpacingSlider, d.lineSpacingValue, R.string.danmaku_setting_line_spacing, "danmaku_line_spacing", 1.0f, 2.0f, 1.2f, new TypedConsumer((byte) 13));
        DisplayBinding s = (DisplayBinding) binding.thirdPanel;
        toggle(2, s.showScrollSwitch, "danmaku_show_scroll", true, new TypedConsumer((byte) 14));
        toggle(2, s.showSpecialSwitch, "danmaku_show_special", true, new TypedConsumer((byte) 15));
        toggle(2, s.showTopSwitch, "danmaku_show_top", true, new TypedConsumer((byte) 16));
        toggle(2, s.showBottomSwitch, "danmaku_show_bottom", true, new TypedConsumer((byte) 17));
        toggle(2, s.showReverseSwitch, "danmaku_show_reverse", true, new TypedConsumer((byte) 18));
        toggle(2, s.showPositionedSwitch, "danmaku_show_positioned", true, new TypedConsumer((byte) 19));
        toggle(2, s.showSubtitleSwitch, "danmaku_show_subtitle", true, new TypedConsumer((byte) 20));
        // The durations are longs in ms, held in the ranges ActionClickListener2 kind 4 saves (defaults a guess).
        DialogModuleBinding t = (DialogModuleBinding) binding.fourthPanel;
        // Both durations go to tab 3, the only tab duration registers under; e.g. a stored 20000
        // for danmaku_duration shows as 15000.
        duration(t.durationSlider, t.durationValue, R.string.danmaku_setting_duration, "danmaku_duration", 3000, 15000, 8000);
        duration(t.fixedDurationSlider, t.fixedDurationValue, R.string.danmaku_setting_fixed_duration, "danmaku_fixed_duration", 2000, 10000, 4000);
    }

    /**
     * Only tabs 0 and 2 get controls here, so reset on tab 1 or 3 removes no key, though it still
     * refreshes.
     */
    private void bindSubtitle() {
        PanelBinding adjust = (PanelBinding) binding.firstPanel;
        row(0, (SliderRowBinding) adjust.fourth, R.string.subtitle_setting_size, "subtitle_scale", 0.5f, 4.0f, 1.0f, new PrefConsumer((byte) 7));
        // Position is the only subtitle range that goes negative, from -100 to 100 around a
        // default of 0.
        row(0, (SliderRowBinding) adjust.second, R.string.subtitle_setting_position, "subtitle_position", -100.0f, 100.0f, 0.0f, new PrefConsumer((byte) 9));
        row(0, adjust.third, R.string.subtitle_setting_secondary_position, "subtitle_secondary_position", 0.0f, 200.0f, 0.0f, new PrefConsumer((byte) 1));
        row(0, (SliderRowBinding) adjust.first, R.string.subtitle_setting_brightness, "subtitle_bitmap_brightness", 0.5f, 2.0f, 1.0f, new PrefConsumer((byte) 8));
        SubtitleAppearanceBinding a = (SubtitleAppearanceBinding) binding.thirdPanel;
        row(2, a.textOpacity, R.string.subtitle_setting_text_opacity, "subtitle_foreground_opacity", 0.0f, 1.0f, 1.0f, new PrefConsumer((byte) 6));
        row(2, a.backgroundOpacity, R.string.subtitle_setting_background_opacity, "subtitle_background_opacity", 0.0f, 1.0f, 0.0f, new PrefConsumer((byte) 5));
        row(2, a.edgeWidth, R.string.subtitle_setting_edge_width, "subtitle_edge_width", 0.0f, 6.0f, 0.0f, new PrefConsumer((byte) 3));
        row(2, a.shadow, R.string.subtitle_setting_shadow, "subtitle_shadow", 0.0f, 8.0f, 0.0f, new PrefConsumer((byte) 4));
        row(2, a.edgeOpacity, R.string.subtitle_setting_edge_opacity, "subtitle_edge_opacity", 0.0f, 1.0f, 1.0f, new PrefConsumer((byte) 2));
    }

    // A slider row of the subtitle settings: its title, and its value under it.
    private void row(int tab, SliderRowBinding row, int titleRes, String key, float from, float to, float def, Consumer writer) {
        row.title.setText(titleRes);
        slider(tab, row.slider, row.value, 0, key, from, to, def, writer);
    }

    // labelRes 0 shows the bare value; else the label formats it.
    private void slider(int tab, Slider slider, TextView value, int labelRes, String key, float from, float to, float def, Consumer writer) {
        slider.setValueFrom(from);
        slider.setValueTo(to);
        Runnable label = () -> {
            // Two decimals in Locale.ROOT, so 1.2 shows as "1.20" with a dot whatever the device
            // language.
            String text = String.format(Locale.ROOT, "%.2f", slider.getValue());
            value.setText(labelRes == 0 ? text : activity.getString(labelRes, text));
        };
        // The label updates before the refreshing check, so values read in by refresh are shown as
        // well.
        slider.addOnChangeListener((s, v, fromUser) -> {
            label.run();
            if (refreshing) return;
            // apply runs after each write so that, for a shown subtitle panel, the player's
            // subtitle view is restyled at once.
            writer.accept(v);
            apply();
        });
        add(tab, key, () -> {
            // The clamp keeps the slider inside its range: a stored 5.0 for text scale (0.5 to
            // 3.0) shows as 3.0, while the stored 5.0 stays until the user moves the slider.
            slider.setValue(Math.min(to, Math.max(from, Prefers.getFloat(key, def))));
            label.run();
        });
    }

    /**
     * Like slider, but stores a long straight into Prefers, always under tab 3, and shows the
     * value as a whole number.
     */
    private void duration(Slider slider, TextView value, int labelRes, String key, long from, long to, long def) {
        slider.setValueFrom(from);
        slider.setValueTo(to);
        // The cast truncates, e.g. 8000.6 shows as 8000.
        Runnable label = () -> value.setText(activity.getString(labelRes, String.valueOf((long) slider.getValue())));
        slider.addOnChangeListener((s, v, fromUser) -> {
            label.run();
            // The write clamps again to from..to, so a value outside the range is saved at the
            // nearest bound: 2500 with from 3000 saves 3000.
            if (!refreshing) Prefers.put(key, Math.min(to, Math.max((long) v, from)));
        });
        add(3, key, () -> {
            // getLong throws ClassCastException if the key holds a value of another type.
            slider.setValue(Math.min(to, Math.max(from, Prefers.getPrefers().getLong(key, def))));
            label.run();
        });
    }

    /**
     * Unlike slider, a switch change neither updates a label nor calls apply; it only writes
     * through writer.
     */
    private void toggle(int tab, MaterialSwitch view, String key, boolean def, Consumer writer) {
        view.setOnCheckedChangeListener((button, checked) -> {
            if (!refreshing) writer.accept(checked);
        });
        add(tab, key, () -> view.setChecked(Prefers.getBoolean(key, def)));
    }

    /**
     * The control's position in the three lists is its identity for reset and refresh.
     */
    private void add(int tab, String key, Runnable reader) {
        tabOf.add(tab);
        keys.add(key);
        readers.add(reader);
    }

    private void showTab(int id) {
        // Shows the panel whose tab has the checked id and hides all others; an unknown id hides
        // every panel.
        for (int i = 0; i < tabs.length; i++) panels[i].setVisibility(tabs[i].getId() == id ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the first visible panel's index, or 0 when none is visible, so reset then acts on
     * tab 0.
     */
    private int shownTab() {
        for (int i = 0; i < panels.length; i++) if (panels[i].getVisibility() == View.VISIBLE) return i;
        return 0;
    }

    // The shown tab's preferences go back to their defaults.
    public final void reset() {
        int tab = shownTab();
        // One editor removes every key of the shown tab, so the readers fall back to their def
        // values; e.g. on tab 3 of the danmaku panel both duration keys go and the sliders return
        // to 8000 and 4000.
        SharedPreferences.Editor editor = Prefers.getPrefers().edit();
        for (int i = 0; i < keys.size(); i++) if (tabOf.get(i) == tab) editor.remove(keys.get(i));
        // apply updates the in-memory preferences at once, so the refresh right after already
        // reads the defaults.
        editor.apply();
        refresh();
    }

    // Reads every preference into its control; while shown, the player takes the settings too.
    public final void refresh() {
        // refreshing stays true for every reader so no listener writes a value being read, and is
        // cleared before apply so later user changes write again.
        refreshing = true;
        for (Runnable reader : readers) reader.run();
        refreshing = false;
        apply();
    }

    private void apply() {
        // Only for the subtitle kind while shown, and only when the activity is a
        // BaseVideoActivity, since the player view is taken from it.
        if (shown && binding.kind == 1 && activity instanceof BaseVideoActivity)
            SubtitleStyle.apply(((BaseVideoActivity) activity).getPlayerView().getSubtitleView());
    }

    /**
     * Removes the tab listener and empties the lists, so a later refresh or reset finds no
     * controls; the slider and switch listeners stay on their views.
     */
    public final void release() {
        ((MaterialButtonToggleGroup) binding.tabGroup).removeOnButtonCheckedListener(tabListener);
        readers.clear();
        keys.clear();
        tabOf.clear();
    }
}
