/*
 * Collects the views of a settings screen into one immutable holder that meets the ViewBinding
 * contract. Two static factories each inflate a layout and look up every required child by
 * resource id in a fixed nested order. They group each section's children into a sub-binding and
 * hand all of them to the matching constructor, which records the layout in kind and spreads its
 * arguments over generic panel and tab slots. A third constructor fills the same slots from a
 * coordinator-based screen whose views the caller has already found. When any required view is
 * absent, the factory passes the missing resource name to Errors.fail and returns null, so callers
 * must be ready for a null result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornerix.android.tv.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and set once in a constructor, so an instance never changes after it is
 * built. The slots are shared by three unrelated layouts, which makes their concrete type depend
 * on kind. A caller must check kind before casting firstPanel, secondPanel, thirdPanel,
 * fourthPanel, secondTab, resetButton, firstTab, tabGroup or fourthTab to anything narrower than
 * its declared type. For kinds 0 and 1, the nth tab slot holds the button whose id names the same
 * section as the view in the nth panel slot.
 */
public final class SettingDialogBinding implements ViewBinding {
  // Which layout filled the fields: 0 danmaku setting, 1 subtitle setting, 2 coordinator screen.
  public final byte kind;
  /**
   * Declared as ViewGroup so that both a LinearLayoutCompat (kinds 0 and 1) and a
   * CoordinatorLayout (kind 2) can be stored here. It is the value that getRoot hands back for
   * every kind.
   */
  public final ViewGroup root;

  /**
   * Typed Object because the constructors store unrelated types here. Kind 0 stores the
   * sub-binding built from the appearance container, kind 1 the PanelBinding built from the adjust
   * container, and kind 2 an AppBarLayout. Only the kind 2 value is a View.
   */
  public final Object firstPanel;

  /**
   * Kind 0 stores the DensityBinding, kind 1 the DecoderModeDialogBinding built from the advanced
   * container, and kind 2 the FloatingActionButton passed as capture. A caller that needs a View
   * must first confirm kind is 2.
   */
  public final Object secondPanel;

  /**
   * Kind 0 stores the DisplayBinding of seven switches, kind 1 the SubtitleAppearanceBinding, and
   * kind 2 the FloatingActionButton passed as control.
   */
  public final Object thirdPanel;

  /**
   * Kind 0 stores the DialogModuleBinding built from the timing container, kind 1 the PanelBinding
   * built from the offset container, and kind 2 the RecyclerView passed as zoom. Only the
   * RecyclerView case is a View.
   */
  public final Object fourthPanel;

  /**
   * Typed View so it can hold a MaterialButton for kinds 0 and 1 and the AppCompatImageView passed
   * as live for kind 2. A click listener set through this type works for all three kinds, but a
   * cast to MaterialButton holds only when kind is 0 or 1.
   */
  public final View resetButton;

  /**
   * Holds the first section's tab button for kinds 0 and 1 (appearance and adjust respectively)
   * and the ViewPager for kind 2. That is why the declared type is View rather than
   * MaterialButton.
   */
  public final View firstTab;

  /**
   * Typed Object because kind 2 places a ControlsBinding here, which the constructor signature
   * does not declare as a View. Kinds 0 and 1 store their second tab button (density or advanced).
   */
  public final Object secondTab;

  /**
   * TextView is the narrowest type that both MaterialButton and MaterialTextView extend. This lets
   * the third tab button of kinds 0 and 1 and the text view of kind 2 share the slot without a
   * cast.
   */
  public final TextView thirdTab;

  /**
   * Holds the MaterialButtonToggleGroup that contains the tab buttons for kinds 0 and 1. For kind
   * 2 it holds the FloatingActionButton passed as upFab, so toggle-group methods need a cast
   * guarded by kind.
   */
  public final View tabGroup;

  /**
   * Holds the fourth tab button (timing for kind 0, offset for kind 1) or, for kind 2, the
   * MaterialToolbar.
   */
  public final View fourthTab;

  /**
   * Constructor for the danmaku layout, called only by inflateDanmakuSetting after all four
   * sections and six buttons were found. The parameter names do not match what the factory passes:
   * display receives the appearance sub-binding and display0 receives the DisplayBinding. The
   * panel slots therefore run appearance, density, display, timing, and firstTab through fourthTab
   * follow the same order.
   */
  public SettingDialogBinding(LinearLayoutCompat rootView, DialogVideoSettingBinding display,
      DensityBinding density, DisplayBinding display0,
      MaterialButton reset, MaterialButton tabAppearance,
      MaterialButton tabDensity, MaterialButton tabDisplay,
      MaterialButtonToggleGroup tabGroup, MaterialButton tabTiming,
      DialogModuleBinding timing) {
    // Tag 0 tells callers that the Object slots hold the danmaku sub-bindings and that every tab
    // slot holds a MaterialButton.
    this.kind = 0;
    this.root = rootView;
    // The factory's appearance sub-binding arrives through the parameter named display, so
    // firstPanel and firstTab both refer to the appearance section.
    this.firstPanel = display;
    this.secondPanel = density;
    // The DisplayBinding arrives as display0 and lines up with thirdTab, which receives
    // tabDisplay.
    this.thirdPanel = display0;
    this.resetButton = reset;
    this.firstTab = tabAppearance;
    this.secondTab = tabDensity;
    this.thirdTab = tabDisplay;
    this.tabGroup = tabGroup;
    this.fourthTab = tabTiming;
    // Assigned last, but it still pairs with fourthTab (tabTiming), keeping the nth-panel, nth-tab
    // correspondence for kind 0.
    this.fourthPanel = timing;
  }

  /**
   * Constructor for the subtitle layout, called only by inflateSubtitleSetting. The factory passes
   * its values in a different order from what the parameter names suggest. The adjust PanelBinding
   * arrives as engine, the advanced binding as decoder, the appearance binding as secondary and
   * the offset PanelBinding as textAppearance. tabAdjust, tabAdvanced, tabAppearance and tabOffset
   * arrive as tabDecoder, tabEngine, tabSecondary and tabTextAppearance, so slot order is adjust,
   * advanced, appearance, offset.
   */
  public SettingDialogBinding(LinearLayoutCompat rootView,
      PanelBinding engine, DecoderModeDialogBinding decoder,
      SubtitleAppearanceBinding secondary, PanelBinding textAppearance,
      MaterialButton reset, MaterialButton tabDecoder,
      MaterialButton tabEngine, MaterialButton tabSecondary,
      MaterialButtonToggleGroup tabGroup, MaterialButton tabTextAppearance) {
    // Tag 1 tells callers that the panel slots hold PanelBinding, DecoderModeDialogBinding,
    // SubtitleAppearanceBinding and PanelBinding in that order.
    this.kind = 1;
    this.root = rootView;
    this.firstPanel = engine;
    this.secondPanel = decoder;
    this.thirdPanel = secondary;
    // The offset PanelBinding goes to fourthPanel; firstPanel also holds a PanelBinding, so the
    // two can only be told apart by slot, not by type.
    this.fourthPanel = textAppearance;
    this.resetButton = reset;
    this.firstTab = tabDecoder;
    this.secondTab = tabEngine;
    this.thirdTab = tabSecondary;
    this.tabGroup = tabGroup;
    this.fourthTab = tabTextAppearance;
  }

  /**
   * Neither static factory in this class calls this constructor; its caller passes views it has
   * already located. The slots are reused by position, not by meaning. appBar, capture and control
   * fill the first three panel slots, live the reset slot and pager firstTab. The ControlsBinding
   * goes to secondTab, the text view named tabGroup to thirdTab, toolbar to fourthTab, upFab to
   * the tabGroup field and zoom to fourthPanel.
   */
  public SettingDialogBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, FloatingActionButton capture,
      FloatingActionButton control, AppCompatImageView live,
      ViewPager pager, ControlsBinding shape,
      MaterialTextView tabGroup, MaterialToolbar toolbar,
      FloatingActionButton upFab, RecyclerView zoom) {
    // Tag 2 signals that the slots hold the coordinator screen's views, not the dialog sections
    // and tab buttons of kinds 0 and 1.
    this.kind = 2;
    this.root = rootView;
    this.firstPanel = appBar;
    this.secondPanel = capture;
    this.thirdPanel = control;
    this.resetButton = live;
    this.firstTab = pager;
    this.secondTab = shape;
    // The MaterialTextView parameter named tabGroup lands in thirdTab, because the tabGroup field
    // receives upFab two lines below. Code reading the tabGroup field for kind 2 gets a
    // FloatingActionButton, not this text view.
    this.thirdTab = tabGroup;
    this.fourthTab = toolbar;
    this.tabGroup = upFab;
    this.fourthPanel = zoom;
  }

  /**
   * Implements ViewBinding.getRoot, which returns the top view of the bound hierarchy. Here that
   * view is whichever layout root the chosen constructor stored.
   */
  @Override
  public View getRoot() {
    // Each branch returns the same field, so the result does not vary with kind. Only its runtime
    // class does: LinearLayoutCompat for kinds 0 and 1, CoordinatorLayout for kind 2.
    switch (this.kind) {
      case 0:
      return root;
      case 1:
      return root;
      default:
      return root;
    }
  }

  /**
   * Inflates the danmaku settings layout and binds it as kind 0. The walk is depth-first: a
   * section container is found under root, its children are found under that container, and its
   * sub-binding is built before the next section is searched. The order is appearance, density,
   * display, then the reset and tab buttons, then timing. The first absent view ends the walk with
   * a report naming that view's resource and a null return.
   */
  public static SettingDialogBinding inflateDanmakuSetting(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false, parent only supplies layout parameters for the new root and the
    // returned view is the layout's own top view, so the caller must attach it. LayoutInflater
    // accepts a null parent, in which case no layout parameters are generated.
    View root = inflater.inflate(R.layout.dialog_danmaku_setting, parent, false);
    // id is the cursor for lookups made directly under root. It is overwritten before each section
    // or button lookup, so when a null check fails it still names the view that was not found.
    int id = R.id.appearance;
    // ViewBindings.findChildViewById searches the descendants of the given view for the id and
    // gives null when none matches; every if below depends on that null.
    View appearance = ViewBindings.findChildViewById(root, id);
    if (appearance != null) {
      // id1 is the cursor for children of appearance and is overwritten before each search. For
      // example, if colorDefault is absent, id1 equals R.id.colorDefault when control falls out of
      // the nested ifs to the appearance report, and that name is what gets reported.
      int id1 = R.id.alphaSlider;
      // The cast is checked at run time, not at the null test: a view that has this id but a
      // different class throws ClassCastException here instead of reaching the error report.
      Slider alphaSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
      if (alphaSlider != null) {
        id1 = R.id.alphaValue;
        MaterialTextView alphaValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
        if (alphaValue != null) {
          // The color chip group and its three chips are each required separately, so a layout
          // that drops one color option fails binding even if the group itself is present.
          id1 = R.id.colorChipGroup;
          ChipGroup colorChipGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id1);
          if (colorChipGroup != null) {
            id1 = R.id.colorColorful;
            Chip colorColorful = (Chip) ViewBindings.findChildViewById(appearance, id1);
            if (colorColorful != null) {
              id1 = R.id.colorDefault;
              Chip colorDefault = (Chip) ViewBindings.findChildViewById(appearance, id1);
              if (colorDefault != null) {
                id1 = R.id.colorGradient;
                Chip colorGradient = (Chip) ViewBindings.findChildViewById(appearance, id1);
                if (colorGradient != null) {
                  // colorOverrideHint must exist for the walk to continue past the color options,
                  // even though it is a plain text view rather than an input.
                  id1 = R.id.colorOverrideHint;
                  MaterialTextView colorOverrideHint = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                  if (colorOverrideHint != null) {
                    id1 = R.id.fontGroup;
                    ChipGroup fontGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id1);
                    if (fontGroup != null) {
                      // Each projection, shadow and stroke setting is bound three times: the row
                      // container, its slider and its value text. Code holding the binding can
                      // reach the whole row as well as the control inside it.
                      id1 = R.id.projectionAlphaRow;
                      LinearLayoutCompat projectionAlphaRow = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id1);
                      if (projectionAlphaRow != null) {
                        id1 = R.id.projectionAlphaSlider;
                        Slider projectionAlphaSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                        if (projectionAlphaSlider != null) {
                          id1 = R.id.projectionAlphaValue;
                          MaterialTextView projectionAlphaValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                          if (projectionAlphaValue != null) {
                            // The X offset trio follows the same row, slider and value pattern as
                            // the alpha trio, and the Y offset trio after it does too. That makes
                            // 9 projection views, all required.
                            id1 = R.id.projectionOffsetXRow;
                            LinearLayoutCompat projectionOffsetXRow = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id1);
                            if (projectionOffsetXRow != null) {
                              id1 = R.id.projectionOffsetXSlider;
                              Slider projectionOffsetXSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                              if (projectionOffsetXSlider != null) {
                                id1 = R.id.projectionOffsetXValue;
                                MaterialTextView projectionOffsetXValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                                if (projectionOffsetXValue != null) {
                                  id1 = R.id.projectionOffsetYRow;
                                  LinearLayoutCompat projectionOffsetYRow = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id1);
                                  if (projectionOffsetYRow != null) {
                                    id1 = R.id.projectionOffsetYSlider;
                                    Slider projectionOffsetYSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                                    if (projectionOffsetYSlider != null) {
                                      id1 = R.id.projectionOffsetYValue;
                                      MaterialTextView projectionOffsetYValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                                      if (projectionOffsetYValue != null) {
                                        // The shadow alpha and stroke width settings repeat the
                                        // row, slider, value triple, adding 6 more required views
                                        // before the style chips.
                                        id1 = R.id.shadowAlphaRow;
                                        LinearLayoutCompat shadowAlphaRow = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id1);
                                        if (shadowAlphaRow != null) {
                                          id1 = R.id.shadowAlphaSlider;
                                          Slider shadowAlphaSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                                          if (shadowAlphaSlider != null) {
                                            id1 = R.id.shadowAlphaValue;
                                            MaterialTextView shadowAlphaValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                                            if (shadowAlphaValue != null) {
                                              id1 = R.id.strokeWidthRow;
                                              LinearLayoutCompat strokeWidthRow = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id1);
                                              if (strokeWidthRow != null) {
                                                id1 = R.id.strokeWidthSlider;
                                                Slider strokeWidthSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                                                if (strokeWidthSlider != null) {
                                                  id1 = R.id.strokeWidthValue;
                                                  MaterialTextView strokeWidthValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                                                  if (strokeWidthValue != null) {
                                                    // The style group is followed by four chips (none,
                                                    // projection, shadow, stroke), each required on its
                                                    // own even though all sit in one ChipGroup.
                                                    id1 = R.id.styleChipGroup;
                                                    ChipGroup styleChipGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id1);
                                                    if (styleChipGroup != null) {
                                                      id1 = R.id.styleNone;
                                                      Chip styleNone = (Chip) ViewBindings.findChildViewById(appearance, id1);
                                                      if (styleNone != null) {
                                                        id1 = R.id.styleProjection;
                                                        Chip styleProjection = (Chip) ViewBindings.findChildViewById(appearance, id1);
                                                        if (styleProjection != null) {
                                                          id1 = R.id.styleShadow;
                                                          Chip styleShadow = (Chip) ViewBindings.findChildViewById(appearance, id1);
                                                          if (styleShadow != null) {
                                                            id1 = R.id.styleStroke;
                                                            Chip styleStroke = (Chip) ViewBindings.findChildViewById(appearance, id1);
                                                            if (styleStroke != null) {
                                                              // textBoldSwitch is the only MaterialSwitch under
                                                              // appearance; textSizeSlider and textSizeValue after
                                                              // it close the appearance walk.
                                                              id1 = R.id.textBoldSwitch;
                                                              MaterialSwitch textBoldSwitch = (MaterialSwitch) ViewBindings.findChildViewById(appearance, id1);
                                                              if (textBoldSwitch != null) {
                                                                id1 = R.id.textSizeSlider;
                                                                Slider textSizeSlider = (Slider) ViewBindings.findChildViewById(appearance, id1);
                                                                if (textSizeSlider != null) {
                                                                  id1 = R.id.textSizeValue;
                                                                  MaterialTextView textSizeValue = (MaterialTextView) ViewBindings.findChildViewById(appearance, id1);
                                                                  if (textSizeValue != null) {
                                                                    // Reached only when all 31 appearance children were
                                                                    // found. The container itself is cast to
                                                                    // LinearLayoutCompat, so the layout must declare it
                                                                    // as that class or a subclass, or this line throws
                                                                    // ClassCastException.
                                                                    DialogVideoSettingBinding dialogVideoSettingBinding = new DialogVideoSettingBinding(
                                                                        (LinearLayoutCompat) appearance, alphaSlider,
                                                                        alphaValue, colorChipGroup, colorColorful,
                                                                        colorDefault, colorGradient, colorOverrideHint,
                                                                        fontGroup, projectionAlphaRow,
                                                                        projectionAlphaSlider, projectionAlphaValue,
                                                                        projectionOffsetXRow, projectionOffsetXSlider,
                                                                        projectionOffsetXValue, projectionOffsetYRow,
                                                                        projectionOffsetYSlider, projectionOffsetYValue,
                                                                        shadowAlphaRow, shadowAlphaSlider,
                                                                        shadowAlphaValue, strokeWidthRow,
                                                                        strokeWidthSlider, strokeWidthValue,
                                                                        styleChipGroup, styleNone,
                                                                        styleProjection, styleShadow,
                                                                        styleStroke, textBoldSwitch,
                                                                        textSizeSlider, textSizeValue);
                                                                    // id is reused for the next top-level lookup. id1 no
                                                                    // longer matters here, because its report sits
                                                                    // outside this nesting level and is only reached
                                                                    // when an appearance child is missing.
                                                                    id = R.id.density;
                                                                    View density = ViewBindings.findChildViewById(root, id);
                                                                    if (density != null) {
                                                                      // id2 is the cursor for the 17 children of density:
                                                                      // line spacing, four row-slider-value groups for the
                                                                      // bottom, on-screen, scroll and top line limits (the
                                                                      // on-screen group has no row), scroll area and
                                                                      // scroll gap.
                                                                      int id2 = R.id.lineSpacingSlider;
                                                                      Slider lineSpacingSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                      if (lineSpacingSlider != null) {
                                                                        id2 = R.id.lineSpacingValue;
                                                                        MaterialTextView lineSpacingValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                        if (lineSpacingValue != null) {
                                                                          // The three max-lines settings each have a row
                                                                          // container, but maxOnScreen below is bound only as
                                                                          // slider and value, so its row is not part of the
                                                                          // binding.
                                                                          id2 = R.id.maxBottomLinesRow;
                                                                          LinearLayoutCompat maxBottomLinesRow = (LinearLayoutCompat) ViewBindings.findChildViewById(density, id2);
                                                                          if (maxBottomLinesRow != null) {
                                                                            id2 = R.id.maxBottomLinesSlider;
                                                                            Slider maxBottomLinesSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                            if (maxBottomLinesSlider != null) {
                                                                              id2 = R.id.maxBottomLinesValue;
                                                                              MaterialTextView maxBottomLinesValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                              if (maxBottomLinesValue != null) {
                                                                                id2 = R.id.maxOnScreenSlider;
                                                                                Slider maxOnScreenSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                                if (maxOnScreenSlider != null) {
                                                                                  id2 = R.id.maxOnScreenValue;
                                                                                  MaterialTextView maxOnScreenValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                                  if (maxOnScreenValue != null) {
                                                                                    id2 = R.id.maxScrollLinesRow;
                                                                                    LinearLayoutCompat maxScrollLinesRow = (LinearLayoutCompat) ViewBindings.findChildViewById(density, id2);
                                                                                    if (maxScrollLinesRow != null) {
                                                                                      id2 = R.id.maxScrollLinesSlider;
                                                                                      Slider maxScrollLinesSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                                      if (maxScrollLinesSlider != null) {
                                                                                        id2 = R.id.maxScrollLinesValue;
                                                                                        MaterialTextView maxScrollLinesValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                                        if (maxScrollLinesValue != null) {
                                                                                          id2 = R.id.maxTopLinesRow;
                                                                                          LinearLayoutCompat maxTopLinesRow = (LinearLayoutCompat) ViewBindings.findChildViewById(density, id2);
                                                                                          if (maxTopLinesRow != null) {
                                                                                            id2 = R.id.maxTopLinesSlider;
                                                                                            Slider maxTopLinesSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                                            if (maxTopLinesSlider != null) {
                                                                                              id2 = R.id.maxTopLinesValue;
                                                                                              MaterialTextView maxTopLinesValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                                              if (maxTopLinesValue != null) {
                                                                                                id2 = R.id.scrollAreaSlider;
                                                                                                Slider scrollAreaSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                                                if (scrollAreaSlider != null) {
                                                                                                  id2 = R.id.scrollAreaValue;
                                                                                                  MaterialTextView scrollAreaValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                                                  if (scrollAreaValue != null) {
                                                                                                    id2 = R.id.scrollGapSlider;
                                                                                                    Slider scrollGapSlider = (Slider) ViewBindings.findChildViewById(density, id2);
                                                                                                    if (scrollGapSlider != null) {
                                                                                                      id2 = R.id.scrollGapValue;
                                                                                                      MaterialTextView scrollGapValue = (MaterialTextView) ViewBindings.findChildViewById(density, id2);
                                                                                                      if (scrollGapValue != null) {
                                                                                                        // Built as soon as the last density child is found,
                                                                                                        // before display is searched. If a later section
                                                                                                        // fails, this object and the appearance binding are
                                                                                                        // simply discarded when null is returned.
                                                                                                        DensityBinding densityBinding = new DensityBinding(
                                                                                                            (LinearLayoutCompat) density, lineSpacingSlider, lineSpacingValue, maxBottomLinesRow, maxBottomLinesSlider,
                                                                                                            maxBottomLinesValue, maxOnScreenSlider, maxOnScreenValue, maxScrollLinesRow, maxScrollLinesSlider,
                                                                                                            maxScrollLinesValue, maxTopLinesRow, maxTopLinesSlider, maxTopLinesValue, scrollAreaSlider,
                                                                                                            scrollAreaValue, scrollGapSlider, scrollGapValue);
                                                                                                        // display is searched only after density succeeded,
                                                                                                        // so a layout missing both reports density, the
                                                                                                        // earlier one in the walk.
                                                                                                        id = R.id.display;
                                                                                                        View display = ViewBindings.findChildViewById(root, id);
                                                                                                        if (display != null) {
                                                                                                          // id3 is the cursor for the seven switches under
                                                                                                          // display, searched in the order bottom, positioned,
                                                                                                          // reverse, scroll, special, subtitle, top.
                                                                                                          int id3 = R.id.showBottomSwitch;
                                                                                                          MaterialSwitch showBottomSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                          if (showBottomSwitch != null) {
                                                                                                            id3 = R.id.showPositionedSwitch;
                                                                                                            MaterialSwitch showPositionedSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                            if (showPositionedSwitch != null) {
                                                                                                              id3 = R.id.showReverseSwitch;
                                                                                                              MaterialSwitch showReverseSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                              if (showReverseSwitch != null) {
                                                                                                                id3 = R.id.showScrollSwitch;
                                                                                                                MaterialSwitch showScrollSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                                if (showScrollSwitch != null) {
                                                                                                                  id3 = R.id.showSpecialSwitch;
                                                                                                                  MaterialSwitch showSpecialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                                  if (showSpecialSwitch != null) {
                                                                                                                    id3 = R.id.showSubtitleSwitch;
                                                                                                                    MaterialSwitch showSubtitleSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                                    if (showSubtitleSwitch != null) {
                                                                                                                      id3 = R.id.showTopSwitch;
                                                                                                                      MaterialSwitch showTopSwitch = (MaterialSwitch) ViewBindings.findChildViewById(display, id3);
                                                                                                                      if (showTopSwitch != null) {
                                                                                                                        // The seven switches are passed in lookup order,
                                                                                                                        // followed by the byte constant 4, which is handed
                                                                                                                        // unchanged to the DisplayBinding constructor.
                                                                                                                        DisplayBinding displayBinding = new DisplayBinding(
                                                                                                                            (LinearLayoutCompat) display, showBottomSwitch, showPositionedSwitch, showReverseSwitch,
                                                                                                                            showScrollSwitch, showSpecialSwitch, showSubtitleSwitch, showTopSwitch, (byte) 4);
                                                                                                                        // The reset button and tab controls live directly
                                                                                                                        // under root, not inside a section, so their
                                                                                                                        // failures are reported through id and root's
                                                                                                                        // resources.
                                                                                                                        id = R.id.reset;
                                                                                                                        MaterialButton reset = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                        if (reset != null) {
                                                                                                                          id = R.id.tabAppearance;
                                                                                                                          MaterialButton tabAppearance = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                          if (tabAppearance != null) {
                                                                                                                            id = R.id.tabDensity;
                                                                                                                            MaterialButton tabDensity = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                            if (tabDensity != null) {
                                                                                                                              id = R.id.tabDisplay;
                                                                                                                              MaterialButton tabDisplay = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                              if (tabDisplay != null) {
                                                                                                                                // The toggle group is looked up after all four tab
                                                                                                                                // buttons, even though it may contain them; the
                                                                                                                                // search starts from root each time, so order does
                                                                                                                                // not affect what is found.
                                                                                                                                id = R.id.tabGroup;
                                                                                                                                MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(root, id);
                                                                                                                                if (tabGroup != null) {
                                                                                                                                  id = R.id.tabTiming;
                                                                                                                                  MaterialButton tabTiming = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                                  if (tabTiming != null) {
                                                                                                                                    // timing is the only section searched after the
                                                                                                                                    // buttons, so a missing tab is reported before a
                                                                                                                                    // missing timing container.
                                                                                                                                    id = R.id.timing;
                                                                                                                                    View timing = ViewBindings.findChildViewById(root, id);
                                                                                                                                    if (timing != null) {
                                                                                                                                      // id4 is the cursor for the six timing children:
                                                                                                                                      // duration, fixed duration and time offset, each as
                                                                                                                                      // a slider and value pair.
                                                                                                                                      int id4 = R.id.durationSlider;
                                                                                                                                      Slider durationSlider = (Slider) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                      if (durationSlider != null) {
                                                                                                                                        id4 = R.id.durationValue;
                                                                                                                                        MaterialTextView durationValue = (MaterialTextView) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                        if (durationValue != null) {
                                                                                                                                          id4 = R.id.fixedDurationSlider;
                                                                                                                                          Slider fixedDurationSlider = (Slider) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                          if (fixedDurationSlider != null) {
                                                                                                                                            id4 = R.id.fixedDurationValue;
                                                                                                                                            MaterialTextView fixedDurationValue = (MaterialTextView) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                            if (fixedDurationValue != null) {
                                                                                                                                              id4 = R.id.timeOffsetSlider;
                                                                                                                                              Slider timeOffsetSlider = (Slider) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                              if (timeOffsetSlider != null) {
                                                                                                                                                id4 = R.id.timeOffsetValue;
                                                                                                                                                MaterialTextView timeOffsetValue = (MaterialTextView) ViewBindings.findChildViewById(timing, id4);
                                                                                                                                                if (timeOffsetValue != null) {
                                                                                                                                                  // The six timing views are passed in lookup order
                                                                                                                                                  // with the byte constant 9, which goes unchanged to
                                                                                                                                                  // the DialogModuleBinding constructor.
                                                                                                                                                  DialogModuleBinding dialogModuleBinding = new DialogModuleBinding(
                                                                                                                                                      (LinearLayoutCompat) timing, durationSlider, durationValue, fixedDurationSlider,
                                                                                                                                                      fixedDurationValue, timeOffsetSlider, timeOffsetValue, (byte) 9);
                                                                                                                                                  // The only non-null return of this method. The root
                                                                                                                                                  // cast to LinearLayoutCompat is required by the kind
                                                                                                                                                  // 0 constructor, and it throws if the layout's top
                                                                                                                                                  // view is some other ViewGroup.
                                                                                                                                                  return new SettingDialogBinding((LinearLayoutCompat) root,
                                                                                                                                                    dialogVideoSettingBinding, densityBinding, displayBinding,
                                                                                                                                                    reset, tabAppearance, tabDensity, tabDisplay, tabGroup, tabTiming,
                                                                                                                                                    dialogModuleBinding);
                                                                                                                                                }
                                                                                                                                              }
                                                                                                                                            }
                                                                                                                                          }
                                                                                                                                        }
                                                                                                                                      }
                                                                                                                                      // Reached when the timing container exists but one
                                                                                                                                      // of its six children does not; id4 still holds that
                                                                                                                                      // child's id. getResourceName gives a qualified name
                                                                                                                                      // of the form package:id/entry, which is appended to
                                                                                                                                      // the message before Errors.fail is called.
                                                                                                                                      Errors.fail("Missing required view with ID: ".concat(timing.getResources().getResourceName(id4)));
                                                                                                                                      // Returning null after the report lets the caller
                                                                                                                                      // detect the failure; nothing built so far is kept.
                                                                                                                                      return null;
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                }
                                                                                                                              }
                                                                                                                            }
                                                                                                                          }
                                                                                                                        }
                                                                                                                        // Shared report for the reset button, the four tabs,
                                                                                                                        // the toggle group and the timing container.
                                                                                                                        // Whichever lookup failed last set id. For example,
                                                                                                                        // a missing tabDensity leaves id equal to
                                                                                                                        // R.id.tabDensity, while a missing timing container
                                                                                                                        // leaves R.id.timing.
                                                                                                                        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                                                                                                        return null;
                                                                                                                      }
                                                                                                                    }
                                                                                                                  }
                                                                                                                }
                                                                                                              }
                                                                                                            }
                                                                                                          }
                                                                                                          // Reached when display exists but a switch is
                                                                                                          // missing; id3 names the first switch in lookup
                                                                                                          // order that was not found.
                                                                                                          Errors.fail("Missing required view with ID: ".concat(display.getResources().getResourceName(id3)));
                                                                                                          return null;
                                                                                                        }
                                                                                                        // Reached when the display container itself is
                                                                                                        // absent; id was set to R.id.display just before the
                                                                                                        // lookup.
                                                                                                        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                                                                                        return null;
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
                                                                          }
                                                                        }
                                                                      }
                                                                      // Reached when density exists but one of its 17
                                                                      // children does not; id2 holds that child's id, and
                                                                      // the density binding was never built.
                                                                      Errors.fail("Missing required view with ID: ".concat(density.getResources().getResourceName(id2)));
                                                                      return null;
                                                                    }
                                                                    // Reached when the density container is absent,
                                                                    // after the appearance binding was already built and
                                                                    // is now discarded.
                                                                    Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                                                    return null;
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
          }
        }
      }
      // Reached only when an appearance child is missing. Every deeper path returns from inside
      // the nested ifs, so failures in later sections never fall through to this line.
      Errors.fail("Missing required view with ID: ".concat(appearance.getResources().getResourceName(id1)));
      return null;
    }
    // Reached when the appearance container itself is absent, the first lookup of the walk; id
    // still equals R.id.appearance.
    Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Inflates the subtitle settings layout and binds it as kind 1 with the same depth-first walk as
   * the danmaku factory. The section order is adjust, advanced, appearance and offset, and the
   * reset and tab buttons come last. Slider rows are not opened here. Each row is checked as a
   * plain View and passed to SliderRowBinding.bind, and the returned binding is what the section
   * object receives.
   */
  public static SettingDialogBinding inflateSubtitleSetting(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.dialog_subtitle_setting, parent, false);
    // id again tracks lookups directly under root; it is overwritten before each section and
    // button search so that the final report can name the failing one.
    int id = R.id.adjust;
    View adjust = ViewBindings.findChildViewById(root, id);
    if (adjust != null) {
      // Four slider rows are required under adjust: brightness, position, secondaryPosition and
      // size. Each is bound immediately after it is found, before the next row is searched.
      int id1 = R.id.brightness;
      View brightness = ViewBindings.findChildViewById(adjust, id1);
      if (brightness != null) {
        // This method checks only that the row container exists; whatever bind needs inside the
        // row is left to SliderRowBinding.
        SliderRowBinding binding = SliderRowBinding.bind(brightness);
        id1 = R.id.position;
        View position = ViewBindings.findChildViewById(adjust, id1);
        if (position != null) {
          SliderRowBinding binding0 = SliderRowBinding.bind(position);
          id1 = R.id.secondaryPosition;
          View secondaryPosition = ViewBindings.findChildViewById(adjust, id1);
          if (secondaryPosition != null) {
            SliderRowBinding binding1 = SliderRowBinding.bind(secondaryPosition);
            id1 = R.id.size;
            View size = ViewBindings.findChildViewById(adjust, id1);
            if (size != null) {
              SliderRowBinding binding2 = SliderRowBinding.bind(size);
              // Holds the four row bindings in lookup order. The same PanelBinding type is built
              // again for the offset section, with a different argument list and the byte constant
              // 22 in place of 21.
              PanelBinding panelBinding = new PanelBinding((LinearLayoutCompat) adjust, binding, binding0, binding1, binding2, (byte) 21);
              // advanced is searched only after adjust succeeded; its eight children are all
              // chips, chip groups or section containers.
              id = R.id.advanced;
              View advanced = ViewBindings.findChildViewById(root, id);
              if (advanced != null) {
                // id2 is the cursor for the eight advanced children: four secondary chips, the
                // secondary group and section, and the secondary track group and section.
                int id2 = R.id.secondaryAuto;
                Chip secondaryAuto = (Chip) ViewBindings.findChildViewById(advanced, id2);
                if (secondaryAuto != null) {
                  id2 = R.id.secondaryDefault;
                  Chip secondaryDefault = (Chip) ViewBindings.findChildViewById(advanced, id2);
                  if (secondaryDefault != null) {
                    id2 = R.id.secondaryGroup;
                    ChipGroup secondaryGroup = (ChipGroup) ViewBindings.findChildViewById(advanced, id2);
                    if (secondaryGroup != null) {
                      id2 = R.id.secondaryOff;
                      Chip secondaryOff = (Chip) ViewBindings.findChildViewById(advanced, id2);
                      if (secondaryOff != null) {
                        id2 = R.id.secondarySection;
                        LinearLayoutCompat secondarySection = (LinearLayoutCompat) ViewBindings.findChildViewById(advanced, id2);
                        if (secondarySection != null) {
                          id2 = R.id.secondarySelect;
                          Chip secondarySelect = (Chip) ViewBindings.findChildViewById(advanced, id2);
                          if (secondarySelect != null) {
                            id2 = R.id.secondaryTrackGroup;
                            ChipGroup secondaryTrackGroup = (ChipGroup) ViewBindings.findChildViewById(advanced, id2);
                            if (secondaryTrackGroup != null) {
                              id2 = R.id.secondaryTrackSection;
                              LinearLayoutCompat secondaryTrackSection = (LinearLayoutCompat) ViewBindings.findChildViewById(advanced, id2);
                              if (secondaryTrackSection != null) {
                                // The container cast requires advanced to be declared as a
                                // LinearLayoutCompat; the eight children are passed in lookup
                                // order.
                                DecoderModeDialogBinding decoderModeDialogBinding = new DecoderModeDialogBinding(
                                    (LinearLayoutCompat) advanced, secondaryAuto, secondaryDefault, secondaryGroup, secondaryOff,
                                    secondarySection, secondarySelect, secondaryTrackGroup, secondaryTrackSection);
                                // appearance is the largest section. Most of its checks are chips,
                                // with five slider rows among them: background opacity, edge
                                // opacity, edge width, shadow and text opacity.
                                id = R.id.appearance;
                                View appearance = ViewBindings.findChildViewById(root, id);
                                if (appearance != null) {
                                  // id3 is the cursor for appearance children. Because it is
                                  // overwritten before each search, a missing edgeYellow, for
                                  // example, leaves id3 equal to R.id.edgeYellow at the appearance
                                  // report.
                                  int id3 = R.id.backgroundBlack;
                                  Chip backgroundBlack = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                  if (backgroundBlack != null) {
                                    id3 = R.id.backgroundDim;
                                    Chip backgroundDim = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                    if (backgroundDim != null) {
                                      id3 = R.id.backgroundGray;
                                      Chip backgroundGray = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                      if (backgroundGray != null) {
                                        id3 = R.id.backgroundGroup;
                                        ChipGroup backgroundGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                        if (backgroundGroup != null) {
                                          // backgroundOpacity is fetched as a plain View because
                                          // it is a slider row; only its existence is checked
                                          // before it is handed to SliderRowBinding.bind.
                                          id3 = R.id.backgroundOpacity;
                                          View backgroundOpacity = ViewBindings.findChildViewById(appearance, id3);
                                          if (backgroundOpacity != null) {
                                            SliderRowBinding binding3 = SliderRowBinding.bind(backgroundOpacity);
                                            id3 = R.id.backgroundSection;
                                            LinearLayoutCompat backgroundSection = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id3);
                                            if (backgroundSection != null) {
                                              id3 = R.id.backgroundTransparent;
                                              Chip backgroundTransparent = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                              if (backgroundTransparent != null) {
                                                id3 = R.id.edgeBlack;
                                                Chip edgeBlack = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                if (edgeBlack != null) {
                                                  id3 = R.id.edgeColorGroup;
                                                  ChipGroup edgeColorGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                                  if (edgeColorGroup != null) {
                                                    id3 = R.id.edgeColorSection;
                                                    LinearLayoutCompat edgeColorSection = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id3);
                                                    if (edgeColorSection != null) {
                                                      id3 = R.id.edgeGray;
                                                      Chip edgeGray = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                      if (edgeGray != null) {
                                                        id3 = R.id.edgeGroup;
                                                        ChipGroup edgeGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                                        if (edgeGroup != null) {
                                                          id3 = R.id.edgeNone;
                                                          Chip edgeNone = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                          if (edgeNone != null) {
                                                            // edgeOpacity, and edgeWidth further on, are slider
                                                            // rows checked the same way as backgroundOpacity,
                                                            // giving binding4 and binding5.
                                                            id3 = R.id.edgeOpacity;
                                                            View edgeOpacity = ViewBindings.findChildViewById(appearance, id3);
                                                            if (edgeOpacity != null) {
                                                              SliderRowBinding binding4 = SliderRowBinding.bind(edgeOpacity);
                                                              id3 = R.id.edgeOutline;
                                                              Chip edgeOutline = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                              if (edgeOutline != null) {
                                                                id3 = R.id.edgeShadow;
                                                                Chip edgeShadow = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                if (edgeShadow != null) {
                                                                  id3 = R.id.edgeStyleSection;
                                                                  LinearLayoutCompat edgeStyleSection = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id3);
                                                                  if (edgeStyleSection != null) {
                                                                    id3 = R.id.edgeWhite;
                                                                    Chip edgeWhite = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                    if (edgeWhite != null) {
                                                                      id3 = R.id.edgeWidth;
                                                                      View edgeWidth = ViewBindings.findChildViewById(appearance, id3);
                                                                      if (edgeWidth != null) {
                                                                        SliderRowBinding binding5 = SliderRowBinding.bind(edgeWidth);
                                                                        id3 = R.id.edgeYellow;
                                                                        Chip edgeYellow = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                        if (edgeYellow != null) {
                                                                          id3 = R.id.fontContainer;
                                                                          // The font chip group sits inside a
                                                                          // HorizontalScrollView; both are required, and the
                                                                          // scroll view is cast to that exact class.
                                                                          HorizontalScrollView fontContainer = (HorizontalScrollView) ViewBindings.findChildViewById(appearance, id3);
                                                                          if (fontContainer != null) {
                                                                            id3 = R.id.fontGroup;
                                                                            ChipGroup fontGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                                                            if (fontGroup != null) {
                                                                              id3 = R.id.fontHeader;
                                                                              MaterialTextView fontHeader = (MaterialTextView) ViewBindings.findChildViewById(appearance, id3);
                                                                              if (fontHeader != null) {
                                                                                id3 = R.id.shadow;
                                                                                View shadow = ViewBindings.findChildViewById(appearance, id3);
                                                                                if (shadow != null) {
                                                                                  SliderRowBinding binding6 = SliderRowBinding.bind(shadow);
                                                                                  id3 = R.id.styleCustom;
                                                                                  Chip styleCustom = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                  if (styleCustom != null) {
                                                                                    id3 = R.id.styleGroup;
                                                                                    ChipGroup styleGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                                                                    if (styleGroup != null) {
                                                                                      // styleHeader must be present for the walk to
                                                                                      // continue, just like every other view searched
                                                                                      // here.
                                                                                      id3 = R.id.styleHeader;
                                                                                      MaterialTextView styleHeader = (MaterialTextView) ViewBindings.findChildViewById(appearance, id3);
                                                                                      if (styleHeader != null) {
                                                                                        id3 = R.id.styleOriginal;
                                                                                        Chip styleOriginal = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                        if (styleOriginal != null) {
                                                                                          id3 = R.id.styleSystem;
                                                                                          Chip styleSystem = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                          if (styleSystem != null) {
                                                                                            // systemSetting is the only button inside
                                                                                            // appearance, and it is looked up after the style
                                                                                            // chips.
                                                                                            id3 = R.id.systemSetting;
                                                                                            MaterialButton systemSetting = (MaterialButton) ViewBindings.findChildViewById(appearance, id3);
                                                                                            if (systemSetting != null) {
                                                                                              id3 = R.id.textBlue;
                                                                                              Chip textBlue = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                              if (textBlue != null) {
                                                                                                id3 = R.id.textColorGroup;
                                                                                                ChipGroup textColorGroup = (ChipGroup) ViewBindings.findChildViewById(appearance, id3);
                                                                                                if (textColorGroup != null) {
                                                                                                  id3 = R.id.textCyan;
                                                                                                  Chip textCyan = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                  if (textCyan != null) {
                                                                                                    id3 = R.id.textGreen;
                                                                                                    Chip textGreen = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                    if (textGreen != null) {
                                                                                                      // textOpacity is the fifth and last slider row of
                                                                                                      // appearance, giving binding7.
                                                                                                      id3 = R.id.textOpacity;
                                                                                                      View textOpacity = ViewBindings.findChildViewById(appearance, id3);
                                                                                                      if (textOpacity != null) {
                                                                                                        SliderRowBinding binding7 = SliderRowBinding.bind(textOpacity);
                                                                                                        id3 = R.id.textOrange;
                                                                                                        Chip textOrange = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                        if (textOrange != null) {
                                                                                                          id3 = R.id.textPink;
                                                                                                          Chip textPink = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                          if (textPink != null) {
                                                                                                            id3 = R.id.textRed;
                                                                                                            Chip textRed = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                            if (textRed != null) {
                                                                                                              id3 = R.id.textSection;
                                                                                                              LinearLayoutCompat textSection = (LinearLayoutCompat) ViewBindings.findChildViewById(appearance, id3);
                                                                                                              if (textSection != null) {
                                                                                                                id3 = R.id.textWhite;
                                                                                                                Chip textWhite = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                                if (textWhite != null) {
                                                                                                                  id3 = R.id.textYellow;
                                                                                                                  Chip textYellow = (Chip) ViewBindings.findChildViewById(appearance, id3);
                                                                                                                  if (textYellow != null) {
                                                                                                                    // Each row binding sits where its row was looked up:
                                                                                                                    // binding3 after backgroundGroup, binding4 after
                                                                                                                    // edgeNone, binding5 after edgeWhite, binding6 after
                                                                                                                    // fontHeader and binding7 after textGreen. A change
                                                                                                                    // to the order of these arguments must match the
                                                                                                                    // SubtitleAppearanceBinding constructor.
                                                                                                                    SubtitleAppearanceBinding subtitleAppearanceBinding = new SubtitleAppearanceBinding(
                                                                                                                        (LinearLayoutCompat) appearance, backgroundBlack, backgroundDim, backgroundGray, backgroundGroup, binding3,
                                                                                                                        backgroundSection, backgroundTransparent, edgeBlack, edgeColorGroup, edgeColorSection, edgeGray, edgeGroup, edgeNone, binding4,
                                                                                                                        edgeOutline, edgeShadow, edgeStyleSection, edgeWhite, binding5, edgeYellow, fontContainer, fontGroup, fontHeader, binding6,
                                                                                                                        styleCustom, styleGroup, styleOriginal, styleSystem, systemSetting, textBlue, textColorGroup, textCyan, textGreen, binding7,
                                                                                                                        textOrange, textPink, textRed, textSection, textWhite, textYellow);
                                                                                                                    // offset is the last section searched before the
                                                                                                                    // buttons. It holds a switch, that switch's row and
                                                                                                                    // two slider rows.
                                                                                                                    id = R.id.offset;
                                                                                                                    View offset = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (offset != null) {
                                                                                                                      int id4 = R.id.linkOffsets;
                                                                                                                      MaterialSwitch linkOffsets = (MaterialSwitch) ViewBindings.findChildViewById(offset, id4);
                                                                                                                      if (linkOffsets != null) {
                                                                                                                        id4 = R.id.linkOffsetsRow;
                                                                                                                        LinearLayoutCompat linkOffsetsRow = (LinearLayoutCompat) ViewBindings.findChildViewById(offset, id4);
                                                                                                                        if (linkOffsetsRow != null) {
                                                                                                                          id4 = R.id.secondaryOffset;
                                                                                                                          View secondaryOffset = ViewBindings.findChildViewById(offset, id4);
                                                                                                                          if (secondaryOffset != null) {
                                                                                                                            SliderRowBinding binding8 = SliderRowBinding.bind(secondaryOffset);
                                                                                                                            id4 = R.id.timeOffset;
                                                                                                                            View timeOffset = ViewBindings.findChildViewById(offset, id4);
                                                                                                                            if (timeOffset != null) {
                                                                                                                              SliderRowBinding binding9 = SliderRowBinding.bind(timeOffset);
                                                                                                                              // This is the second PanelBinding of this method.
                                                                                                                              // Here it takes a switch, a row container and two
                                                                                                                              // slider rows with the constant 22, unlike the
                                                                                                                              // four-row adjust panel built with 21.
                                                                                                                              PanelBinding offset0 = new PanelBinding((LinearLayoutCompat) offset, linkOffsets, linkOffsetsRow,
                                                                                                                                  binding8, binding9, (byte) 22);
                                                                                                                              // Unlike the danmaku walk, the buttons come after
                                                                                                                              // every section here, so a missing tab is reported
                                                                                                                              // only when all four sections are complete.
                                                                                                                              id = R.id.reset;
                                                                                                                              MaterialButton reset = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                              if (reset != null) {
                                                                                                                                id = R.id.tabAdjust;
                                                                                                                                MaterialButton tabAdjust = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                                if (tabAdjust != null) {
                                                                                                                                  id = R.id.tabAdvanced;
                                                                                                                                  MaterialButton tabAdvanced = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                                  if (tabAdvanced != null) {
                                                                                                                                    id = R.id.tabAppearance;
                                                                                                                                    MaterialButton tabAppearance = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                                    if (tabAppearance != null) {
                                                                                                                                      id = R.id.tabGroup;
                                                                                                                                      MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(root, id);
                                                                                                                                      if (tabGroup != null) {
                                                                                                                                        id = R.id.tabOffset;
                                                                                                                                        MaterialButton tabOffset = (MaterialButton) ViewBindings.findChildViewById(root, id);
                                                                                                                                        if (tabOffset != null) {
                                                                                                                                          // The only non-null return of this method. The
                                                                                                                                          // arguments follow adjust, advanced, appearance,
                                                                                                                                          // offset order for both panels and tabs, which the
                                                                                                                                          // kind 1 constructor maps to slots in the same
                                                                                                                                          // order.
                                                                                                                                          return new SettingDialogBinding((LinearLayoutCompat) root,
                                                                                                                                              panelBinding, decoderModeDialogBinding, subtitleAppearanceBinding, offset0,
                                                                                                                                              reset, tabAdjust, tabAdvanced, tabAppearance, tabGroup, tabOffset);
                                                                                                                                        }
                                                                                                                                      }
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                }
                                                                                                                              }
                                                                                                                              // Shared report for the reset button, the three
                                                                                                                              // tabs, the toggle group and tabOffset; id names
                                                                                                                              // whichever lookup failed last.
                                                                                                                              Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                                                                                                              return null;
                                                                                                                            }
                                                                                                                          }
                                                                                                                        }
                                                                                                                      }
                                                                                                                      // Reached when offset exists but one of its four
                                                                                                                      // children does not; id4 names it, and linkOffsets
                                                                                                                      // is checked first.
                                                                                                                      Errors.fail("Missing required view with ID: ".concat(offset.getResources().getResourceName(id4)));
                                                                                                                      return null;
                                                                                                                    }
                                                                                                                    // Reached when the offset container is absent, after
                                                                                                                    // adjust, advanced and appearance were all bound and
                                                                                                                    // are now discarded.
                                                                                                                    Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                                                                                                    return null;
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
                                  // Reached when an appearance child is missing; id3 holds its id.
                                  Errors.fail("Missing required view with ID: ".concat(appearance.getResources().getResourceName(id3)));
                                  return null;
                                }
                                // Reached when the appearance container itself is absent; id
                                // equals R.id.appearance.
                                Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
                                return null;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
                // Reached when an advanced child is missing; id2 holds its id.
                Errors.fail("Missing required view with ID: ".concat(advanced.getResources().getResourceName(id2)));
                return null;
              }
              // Reached when the advanced container is absent; the adjust PanelBinding built so
              // far is discarded.
              Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
              return null;
            }
          }
        }
      }
      // Reached when one of the four adjust rows is missing; id1 names the first absent row in the
      // order brightness, position, secondaryPosition, size.
      Errors.fail("Missing required view with ID: ".concat(adjust.getResources().getResourceName(id1)));
      return null;
    }
    // Reached when the adjust container itself is absent, the first lookup of the walk; id still
    // equals R.id.adjust.
    Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
