/*
 * Holds the views of one dialog layout in a single ViewBinding type that serves three layouts,
 * told apart by kind. inflateMpvScript builds kind 0 from dialog_mpv_script_button, and
 * inflateSpeedSetting builds kind 1 from dialog_speed_setting. Kind 2, a HorizontalScrollView root
 * with thirteen MaterialTextViews, comes from its constructor directly. Each field name joins the
 * roles it plays in two layouts, and the fields use broad types (View, TextView, Object) so each
 * constructor can store its own widget types there; getRoot uses kind to cast root back to the
 * type that constructor received.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class SettingDialogBinding2 implements ViewBinding {
    /**
     * Set to 0, 1 or 2 by the constructor that ran; getRoot switches on it to pick the root's
     * type.
     */
    public final byte kind;

    public final android.view.ViewGroup root;
    public final android.widget.TextView emptyOrPreset03;
    public final android.widget.TextView headingOrPreset04;
    public final android.widget.TextView statusOrPreset05;
    /**
     * Object because kind 0 stores a TextInputEditText here, kind 1 a SpeedBinding and kind 2 a
     * MaterialTextView; readers must cast according to kind.
     */
    public final Object commandOrLongPressSpeed;
    /**
     * A TextInputEditText in kind 0 and a Chip in kind 1; both are TextView subclasses, which is
     * why TextView is the field type.
     */
    public final android.widget.TextView titleOrPreset01;
    /**
     * View because kind 0 stores a TextInputLayout here, while kinds 1 and 2 store text views.
     */
    public final android.view.View commandInputOrPreset02;
    /**
     * A NestedScrollView in kind 0 and a preset Chip in kind 1.
     */
    public final android.view.View formOrPreset06;
    public final android.view.View statusScrollOrPreset07;
    /**
     * The CustomRecyclerView list in kind 0 and the eighth preset Chip in kind 1.
     */
    public final android.view.View itemsOrPreset08;
    public final android.widget.TextView primaryOrResetButton;
    /**
     * A MaterialButton in kind 0 and the skip-silence LinearLayoutCompat row in kind 1.
     */
    public final android.view.View tabAutomaticOrSkipSilenceRow;
    /**
     * A MaterialButton in kind 0 and a MaterialSwitch in kind 1; both are TextView subclasses.
     */
    public final android.widget.TextView tabButtonsOrSkipSilenceSwitch;
    /**
     * Object for the same reason as commandOrLongPressSpeed: a MaterialButtonToggleGroup in kind
     * 0, the SpeedBinding for the speed view in kind 1, and a MaterialTextView in kind 2.
     */
    public final Object tabGroupOrSpeedSlider;

    /**
     * Kind 2 binding: a HorizontalScrollView root and thirteen MaterialTextViews, recorded as kind
     * 2 so getRoot casts root back to HorizontalScrollView.
     */
    public SettingDialogBinding2(HorizontalScrollView root, MaterialTextView emptyOrPreset03, MaterialTextView headingOrPreset04, MaterialTextView statusOrPreset05,
                                  MaterialTextView commandOrLongPressSpeed, MaterialTextView titleOrPreset01, MaterialTextView commandInputOrPreset02, MaterialTextView formOrPreset06,
                                  MaterialTextView statusScrollOrPreset07, MaterialTextView itemsOrPreset08, MaterialTextView primaryOrResetButton, MaterialTextView tabAutomaticOrSkipSilenceRow,
                                  MaterialTextView tabButtonsOrSkipSilenceSwitch, MaterialTextView tabGroupOrSpeedSlider) {
        this.kind = 2;
        this.root = root;
        this.emptyOrPreset03 = emptyOrPreset03;
        this.headingOrPreset04 = headingOrPreset04;
        this.statusOrPreset05 = statusOrPreset05;
        this.commandOrLongPressSpeed = commandOrLongPressSpeed;
        this.titleOrPreset01 = titleOrPreset01;
        this.commandInputOrPreset02 = commandInputOrPreset02;
        this.formOrPreset06 = formOrPreset06;
        this.statusScrollOrPreset07 = statusScrollOrPreset07;
        this.itemsOrPreset08 = itemsOrPreset08;
        this.primaryOrResetButton = primaryOrResetButton;
        this.tabAutomaticOrSkipSilenceRow = tabAutomaticOrSkipSilenceRow;
        this.tabButtonsOrSkipSilenceSwitch = tabButtonsOrSkipSilenceSwitch;
        this.tabGroupOrSpeedSlider = tabGroupOrSpeedSlider;
    }

    /**
     * Kind 1, built by inflateSpeedSetting: two SpeedBinding slots, the eight preset chips in
     * order, the reset button, and the skip-silence row and switch. Its parameter types differ
     * from the other constructors, so a SpeedBinding second argument makes overload resolution
     * pick this one.
     */
    public SettingDialogBinding2(LinearLayoutCompat root, SpeedBinding commandOrLongPressSpeed, Chip titleOrPreset01, Chip commandInputOrPreset02, Chip emptyOrPreset03, Chip headingOrPreset04, Chip statusOrPreset05, Chip formOrPreset06,
                                  Chip statusScrollOrPreset07, Chip itemsOrPreset08, MaterialButton primaryOrResetButton, LinearLayoutCompat tabAutomaticOrSkipSilenceRow, MaterialSwitch tabButtonsOrSkipSilenceSwitch, SpeedBinding tabGroupOrSpeedSlider) {
        this.kind = 1;
        this.root = root;
        this.commandOrLongPressSpeed = commandOrLongPressSpeed;
        this.titleOrPreset01 = titleOrPreset01;
        this.commandInputOrPreset02 = commandInputOrPreset02;
        this.emptyOrPreset03 = emptyOrPreset03;
        this.headingOrPreset04 = headingOrPreset04;
        this.statusOrPreset05 = statusOrPreset05;
        this.formOrPreset06 = formOrPreset06;
        this.statusScrollOrPreset07 = statusScrollOrPreset07;
        this.itemsOrPreset08 = itemsOrPreset08;
        this.primaryOrResetButton = primaryOrResetButton;
        this.tabAutomaticOrSkipSilenceRow = tabAutomaticOrSkipSilenceRow;
        this.tabButtonsOrSkipSilenceSwitch = tabButtonsOrSkipSilenceSwitch;
        this.tabGroupOrSpeedSlider = tabGroupOrSpeedSlider;
    }

    /**
     * Kind 0, built by inflateMpvScript. The parameters follow the order in which inflateMpvScript
     * looks up view IDs, not the field order. Swapping two arguments of the same type, such as the
     * two MaterialTextViews or the two NestedScrollViews, would still compile but bind the wrong
     * view.
     */
    public SettingDialogBinding2(LinearLayoutCompat root, TextInputEditText commandOrLongPressSpeed, TextInputLayout commandInputOrPreset02, MaterialTextView emptyOrPreset03,
                                  NestedScrollView formOrPreset06, MaterialTextView headingOrPreset04, CustomRecyclerView itemsOrPreset08, MaterialButton primaryOrResetButton,
                                  MaterialTextView statusOrPreset05, NestedScrollView statusScrollOrPreset07, MaterialButton tabAutomaticOrSkipSilenceRow, MaterialButton tabButtonsOrSkipSilenceSwitch,
                                  MaterialButtonToggleGroup tabGroupOrSpeedSlider, TextInputEditText titleOrPreset01) {
        this.kind = 0;
        this.root = root;
        this.commandOrLongPressSpeed = commandOrLongPressSpeed;
        this.commandInputOrPreset02 = commandInputOrPreset02;
        this.emptyOrPreset03 = emptyOrPreset03;
        this.formOrPreset06 = formOrPreset06;
        this.headingOrPreset04 = headingOrPreset04;
        this.itemsOrPreset08 = itemsOrPreset08;
        this.primaryOrResetButton = primaryOrResetButton;
        this.statusOrPreset05 = statusOrPreset05;
        this.statusScrollOrPreset07 = statusScrollOrPreset07;
        this.tabAutomaticOrSkipSilenceRow = tabAutomaticOrSkipSilenceRow;
        this.tabButtonsOrSkipSilenceSwitch = tabButtonsOrSkipSilenceSwitch;
        this.tabGroupOrSpeedSlider = tabGroupOrSpeedSlider;
        this.titleOrPreset01 = titleOrPreset01;
    }

    /**
     * Inflates dialog_mpv_script_button and then finds each of its thirteen required children in a
     * fixed order. id is updated before each lookup, so when one returns null the error names
     * exactly that view: if form is absent, the message uses the resource name of R.id.form. A
     * kind 0 binding is returned only when every lookup succeeds.
     */
    public static SettingDialogBinding2 inflateMpvScript(LayoutInflater inflater,
                                             android.view.ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters and the view is not
        // added to it here.
        android.view.View view = inflater.inflate(com.tornerix.android.tv.R.layout.dialog_mpv_script_button, parent, false);
        int id = com.tornerix.android.tv.R.id.command;
        // Each cast assumes the layout declares that widget type for the ID; a different type
        // throws ClassCastException instead of reaching the missing-view message.
        TextInputEditText command = (TextInputEditText) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.command);
        if (command != null) {
            id = com.tornerix.android.tv.R.id.commandInput;
            TextInputLayout commandInput = (TextInputLayout) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.commandInput);
            if (commandInput != null) {
                id = com.tornerix.android.tv.R.id.empty;
                MaterialTextView empty = (MaterialTextView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.empty);
                if (empty != null) {
                    id = com.tornerix.android.tv.R.id.form;
                    NestedScrollView form = (NestedScrollView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.form);
                    if (form != null) {
                        id = com.tornerix.android.tv.R.id.heading;
                        MaterialTextView heading = (MaterialTextView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.heading);
                        if (heading != null) {
                            id = com.tornerix.android.tv.R.id.items;
                            CustomRecyclerView items = (CustomRecyclerView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.items);
                            if (items != null) {
                                id = com.tornerix.android.tv.R.id.primary;
                                MaterialButton primary = (MaterialButton) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.primary);
                                if (primary != null) {
                                    id = com.tornerix.android.tv.R.id.status;
                                    MaterialTextView status = (MaterialTextView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.status);
                                    if (status != null) {
                                        id = com.tornerix.android.tv.R.id.status_scroll;
                                        NestedScrollView statusScroll = (NestedScrollView) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.status_scroll);
                                        if (statusScroll != null) {
                                            id = com.tornerix.android.tv.R.id.tabAutomatic;
                                            MaterialButton tabAutomatic = (MaterialButton) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.tabAutomatic);
                                            if (tabAutomatic != null) {
                                                id = com.tornerix.android.tv.R.id.tabButtons;
                                                MaterialButton tabButtons = (MaterialButton) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.tabButtons);
                                                if (tabButtons != null) {
                                                    id = com.tornerix.android.tv.R.id.tabGroup;
                                                    MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.tabGroup);
                                                    if (tabGroup != null) {
                                                        id = com.tornerix.android.tv.R.id.title;
                                                        TextInputEditText title = (TextInputEditText) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.title);
                                                        // The root cast requires the layout's top view to be
                                                        // a LinearLayoutCompat, which is what getRoot casts
                                                        // to for kind 0.
                                                        if (title != null) return new SettingDialogBinding2((LinearLayoutCompat) view, command, commandInput, empty, form, heading, items, primary, status, statusScroll, tabAutomatic, tabButtons, tabGroup, title);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the last id set into its
        // full resource name for the message. The method returns null if Checks.fail returns.
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Same lookup pattern for dialog_speed_setting, producing kind 1. longPressSpeed and speed are
     * found as plain Views and each is wrapped with SpeedBinding.bind right after its lookup
     * succeeds.
     */
    public static SettingDialogBinding2 inflateSpeedSetting(LayoutInflater inflater,
                                             android.view.ViewGroup parent) {
        android.view.View view = inflater.inflate(com.tornerix.android.tv.R.layout.dialog_speed_setting, parent, false);
        int id = com.tornerix.android.tv.R.id.longPressSpeed;
        android.view.View longPressSpeed = ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.longPressSpeed);
        if (longPressSpeed != null) {
            SpeedBinding commandOrLongPressSpeed = SpeedBinding.bind(longPressSpeed);
            id = com.tornerix.android.tv.R.id.preset01;
            Chip preset01 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset01);
            if (preset01 != null) {
                id = com.tornerix.android.tv.R.id.preset02;
                Chip preset02 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset02);
                if (preset02 != null) {
                    id = com.tornerix.android.tv.R.id.preset03;
                    Chip preset03 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset03);
                    if (preset03 != null) {
                        id = com.tornerix.android.tv.R.id.preset04;
                        Chip preset04 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset04);
                        if (preset04 != null) {
                            id = com.tornerix.android.tv.R.id.preset05;
                            Chip preset05 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset05);
                            if (preset05 != null) {
                                id = com.tornerix.android.tv.R.id.preset06;
                                Chip preset06 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset06);
                                if (preset06 != null) {
                                    id = com.tornerix.android.tv.R.id.preset07;
                                    Chip preset07 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset07);
                                    if (preset07 != null) {
                                        id = com.tornerix.android.tv.R.id.preset08;
                                        Chip preset08 = (Chip) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.preset08);
                                        if (preset08 != null) {
                                            id = com.tornerix.android.tv.R.id.presetGroup;
                                            // presetGroup must be present but is only checked, not
                                            // stored; the binding keeps the individual chips,
                                            // which are looked up from the root view.
                                            FlexboxLayout presetGroup = (FlexboxLayout) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.presetGroup);
                                            if (presetGroup != null) {
                                                id = com.tornerix.android.tv.R.id.reset;
                                                MaterialButton reset = (MaterialButton) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.reset);
                                                if (reset != null) {
                                                    id = com.tornerix.android.tv.R.id.skipSilenceRow;
                                                    LinearLayoutCompat skipSilenceRow = (LinearLayoutCompat) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.skipSilenceRow);
                                                    if (skipSilenceRow != null) {
                                                        id = com.tornerix.android.tv.R.id.skipSilenceSwitch;
                                                        MaterialSwitch skipSilenceSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.skipSilenceSwitch);
                                                        if (skipSilenceSwitch != null) {
                                                            id = com.tornerix.android.tv.R.id.speed;
                                                            android.view.View speed = ViewBindings.findChildViewById(view, com.tornerix.android.tv.R.id.speed);
                                                            if (speed != null) {
                                                                SpeedBinding tabGroupOrSpeedSlider = SpeedBinding.bind(speed);
                                                                // The two SpeedBinding arguments select the kind 1
                                                                // constructor: longPressSpeed fills
                                                                // commandOrLongPressSpeed and speed fills
                                                                // tabGroupOrSpeedSlider.
                                                                return new SettingDialogBinding2((LinearLayoutCompat) view, commandOrLongPressSpeed, preset01, preset02, preset03, preset04, preset05, preset06, preset07, preset08, reset, skipSilenceRow, skipSilenceSwitch, tabGroupOrSpeedSlider);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // As in inflateMpvScript, id names the first missing view; for example, preset05 when
        // chips one to four were found.
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public android.view.View getRoot() {
        // Kinds 0 and 1 were built with LinearLayoutCompat roots, and any other value is treated
        // as the kind 2 HorizontalScrollView; each cast checks that root really has that type.
        switch (kind) {
            case 0:
                return (LinearLayoutCompat) root;
            case 1:
                return (LinearLayoutCompat) root;
            default:
                return (HorizontalScrollView) root;
        }
    }
}
