/*
 * Holds typed references to the views of a video settings dialog so callers reach them without
 * repeated lookups. inflate builds R.layout.dialog_video_setting and passes its root to bind,
 * which finds each required view by ID, wraps the setting rows in SliderRowBinding and the motion
 * and mpvOutput subtrees in their own binder objects, then calls the kind 0 constructor. A second
 * constructor fills the same fields from a different set of views and marks the instance as kind
 * 1, so many fields are typed View or Object and hold different classes depending on kind. When a
 * required view is absent, bind reports its resource name through Errors.fail and returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/** @noinspection ALL*/
public final class DialogVideoSettingBinding implements ViewBinding {
  // Which layout this binding holds: 0 for the video setting dialog, 1 for the slider layout.
  public final byte kind;

  /**
   * Container for the adjust controls; a LinearLayoutCompat in both kinds.
   */
  public final LinearLayoutCompat adjustSection;

  /**
   * Container for the advanced controls; a LinearLayoutCompat in both kinds.
   */
  public final LinearLayoutCompat advancedSection;

  /**
   * Typed Object because the two layouts put different things here: kind 0 stores a
   * SliderRowBinding, kind 1 a Slider. Check kind before casting.
   */
  public final Object brightness;

  /**
   * Kind 0 stores a MaterialButton here, kind 1 a LinearLayoutCompat, hence the plain View type.
   */
  public final View compare;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a MaterialTextView; check kind before casting.
   */
  public final Object contrast;

  /**
   * One of three Dolby Vision chips, all Chip in both kinds, alongside their ChipGroup.
   */
  public final Chip dolbyVisionAuto;

  public final ChipGroup dolbyVisionGroup;

  public final Chip dolbyVisionOff;

  public final Chip dolbyVisionOn;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a Slider.
   */
  public final Object gamma;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a MaterialTextView.
   */
  public final Object hue;

  /**
   * Kind 0 stores a ViewBinder built from the motion subtree; kind 1 stores a Chip.
   */
  public final Object motion;

  /**
   * Kind 0 holds an MpvOutputBinding built from two switches and a row inside the mpvOutput
   * subtree; kind 1 holds a Chip.
   */
  public final Object mpvOutput;

  public final ChipGroup presetBasicGroup;

  public final ChipGroup presetBoostGroup;

  /**
   * Kind 0 stores a ChipGroup, kind 1 a MaterialTextView.
   */
  public final View presetCustomGroup;

  /**
   * Kind 0 stores a ChipGroup, kind 1 a Chip.
   */
  public final View presetSceneGroup;

  public final LinearLayoutCompat presetSection;

  /**
   * Kind 0 stores a ChipGroup, kind 1 a Chip.
   */
  public final View presetToneGroup;

  /**
   * Returned by getRoot for both kinds.
   */
  public final LinearLayoutCompat root;

  /**
   * Kind 0 stores a MaterialButton, kind 1 a Slider.
   */
  public final View reset;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a Slider.
   */
  public final Object saturation;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a MaterialTextView.
   */
  public final Object shadow;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a Slider.
   */
  public final Object sharpness;

  /**
   * Typed TextView so it fits both a MaterialButton (kind 0) and a MaterialTextView (kind 1).
   */
  public final TextView tabAdjust;

  /**
   * Kind 0 stores a MaterialButton, kind 1 a LinearLayoutCompat.
   */
  public final View tabAdvanced;

  /**
   * Kind 0 stores a MaterialButtonToggleGroup, kind 1 a Slider.
   */
  public final View tabGroup;

  /**
   * Kind 0 stores a MaterialButton, kind 1 a Slider.
   */
  public final View tabPreset;

  /**
   * Kind 0 holds a SliderRowBinding, kind 1 a MaterialTextView.
   */
  public final Object temperature;

  public final MaterialSwitch tunnel;

  /**
   * Kind 0 stores a FrameLayout, kind 1 a MaterialTextView.
   */
  public final View tunnelRow;

  public final MaterialTextView unsupported;

  /**
   * Builds a kind 1 instance by storing each argument in the field of the same name; parameter
   * order differs from the kind 0 constructor, so match arguments by name, not position.
   */
  public DialogVideoSettingBinding(@NonNull LinearLayoutCompat root, @NonNull Slider brightness,
      @NonNull MaterialTextView unsupported, @NonNull ChipGroup dolbyVisionGroup,
      @NonNull Chip dolbyVisionAuto, @NonNull Chip dolbyVisionOff, @NonNull Chip dolbyVisionOn,
      @NonNull MaterialTextView contrast, @NonNull ChipGroup presetBasicGroup,
      @NonNull LinearLayoutCompat adjustSection, @NonNull Slider gamma,
      @NonNull MaterialTextView hue, @NonNull LinearLayoutCompat advancedSection,
      @NonNull Slider saturation, @NonNull MaterialTextView shadow,
      @NonNull LinearLayoutCompat presetSection, @NonNull Slider sharpness,
      @NonNull MaterialTextView temperature, @NonNull LinearLayoutCompat compare,
      @NonNull Slider reset, @NonNull MaterialTextView tabAdjust,
      @NonNull LinearLayoutCompat tabAdvanced, @NonNull Slider tabPreset,
      @NonNull MaterialTextView presetCustomGroup, @NonNull ChipGroup presetBoostGroup,
      @NonNull Chip presetSceneGroup, @NonNull Chip presetToneGroup, @NonNull Chip motion,
      @NonNull Chip mpvOutput, @NonNull MaterialSwitch tunnel, @NonNull Slider tabGroup,
      @NonNull MaterialTextView tunnelRow) {
    // Only this constructor sets kind 1, and bind never calls it, so every binding returned by
    // inflate is kind 0.
    this.kind = 1;
    this.root = root;
    this.brightness = brightness;
    this.unsupported = unsupported;
    this.dolbyVisionGroup = dolbyVisionGroup;
    this.dolbyVisionAuto = dolbyVisionAuto;
    this.dolbyVisionOff = dolbyVisionOff;
    this.dolbyVisionOn = dolbyVisionOn;
    this.contrast = contrast;
    this.presetBasicGroup = presetBasicGroup;
    this.adjustSection = adjustSection;
    this.gamma = gamma;
    this.hue = hue;
    this.advancedSection = advancedSection;
    this.saturation = saturation;
    this.shadow = shadow;
    this.presetSection = presetSection;
    this.sharpness = sharpness;
    this.temperature = temperature;
    this.compare = compare;
    this.reset = reset;
    this.tabAdjust = tabAdjust;
    this.tabAdvanced = tabAdvanced;
    this.tabPreset = tabPreset;
    this.presetCustomGroup = presetCustomGroup;
    this.presetBoostGroup = presetBoostGroup;
    this.presetSceneGroup = presetSceneGroup;
    this.presetToneGroup = presetToneGroup;
    this.motion = motion;
    this.mpvOutput = mpvOutput;
    this.tunnel = tunnel;
    this.tabGroup = tabGroup;
    this.tunnelRow = tunnelRow;
  }

  /**
   * Builds a kind 0 instance from the views and sub-bindings that bind collects; the setting rows
   * arrive as SliderRowBinding, motion as a ViewBinder and mpvOutput as an MpvOutputBinding, which
   * is what the Object fields then hold.
   */
  public DialogVideoSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat adjustSection, @NonNull LinearLayoutCompat advancedSection,
      @NonNull SliderRowBinding brightness, @NonNull MaterialButton compare,
      @NonNull SliderRowBinding contrast, @NonNull Chip dolbyVisionAuto,
      @NonNull ChipGroup dolbyVisionGroup, @NonNull Chip dolbyVisionOff,
      @NonNull Chip dolbyVisionOn, @NonNull SliderRowBinding gamma, @NonNull SliderRowBinding hue,
      @NonNull ViewBinder motion, @NonNull MpvOutputBinding mpvOutput,
      @NonNull ChipGroup presetBasicGroup, @NonNull ChipGroup presetBoostGroup,
      @NonNull ChipGroup presetCustomGroup, @NonNull ChipGroup presetSceneGroup,
      @NonNull LinearLayoutCompat presetSection, @NonNull ChipGroup presetToneGroup,
      @NonNull MaterialButton reset, @NonNull SliderRowBinding saturation,
      @NonNull SliderRowBinding shadow, @NonNull SliderRowBinding sharpness,
      @NonNull MaterialButton tabAdjust, @NonNull MaterialButton tabAdvanced,
      @NonNull MaterialButtonToggleGroup tabGroup, @NonNull MaterialButton tabPreset,
      @NonNull SliderRowBinding temperature, @NonNull MaterialSwitch tunnel,
      @NonNull FrameLayout tunnelRow, @NonNull MaterialTextView unsupported) {
    // Readers that cast the Object fields rely on this value to pick the right class.
    this.kind = 0;
    this.root = rootView;
    this.adjustSection = adjustSection;
    this.advancedSection = advancedSection;
    this.brightness = brightness;
    this.compare = compare;
    this.contrast = contrast;
    this.dolbyVisionAuto = dolbyVisionAuto;
    this.dolbyVisionGroup = dolbyVisionGroup;
    this.dolbyVisionOff = dolbyVisionOff;
    this.dolbyVisionOn = dolbyVisionOn;
    this.gamma = gamma;
    this.hue = hue;
    this.motion = motion;
    this.mpvOutput = mpvOutput;
    this.presetBasicGroup = presetBasicGroup;
    this.presetBoostGroup = presetBoostGroup;
    this.presetCustomGroup = presetCustomGroup;
    this.presetSceneGroup = presetSceneGroup;
    this.presetSection = presetSection;
    this.presetToneGroup = presetToneGroup;
    this.reset = reset;
    this.saturation = saturation;
    this.shadow = shadow;
    this.sharpness = sharpness;
    this.tabAdjust = tabAdjust;
    this.tabAdvanced = tabAdvanced;
    this.tabGroup = tabGroup;
    this.tabPreset = tabPreset;
    this.temperature = temperature;
    this.tunnel = tunnel;
    this.tunnelRow = tunnelRow;
    this.unsupported = unsupported;
  }

  /**
   * Returns the same root field whichever constructor ran: root for kind 1, rootView for kind 0.
   */
  @Override
  @NonNull
  public final View getRoot() {
    byte kind = this.kind;
    return root;
  }

  /**
   * Inflates the dialog layout and binds it; the result is null if bind finds a required view
   * missing and Errors.fail returns.
   */
  public static DialogVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToParent false, parent only supplies layout parameters; the caller must add the
    // returned root to a view hierarchy itself.
    View root = inflater.inflate(R.layout.dialog_video_setting, parent, false);
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order, so the first absent ID decides the error
   * message. Each top-level lookup stores its resource in id before searching, which lets the
   * single failure path after the labeled block report it.
   */
  private static DialogVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break missingId skips straight to the error report below; reaching the return at the end
    // of this block means every top-level view was found.
    missingId: {
      // Top-level lookups search the views under rootView through ViewBindings.findChildViewById.
      id = R.id.adjustSection;
      LinearLayoutCompat adjustSection = ViewBindings.findChildViewById(rootView, id);
      if (adjustSection == null) {
        break missingId;
      }

      id = R.id.advancedSection;
      LinearLayoutCompat advancedSection = ViewBindings.findChildViewById(rootView, id);
      if (advancedSection == null) {
        break missingId;
      }

      id = R.id.brightness;
      View brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }
      // Each setting row is bound as soon as its container is found. A failure inside
      // SliderRowBinding.bind is handled there, not by the missingId path.
      SliderRowBinding binding_brightness = SliderRowBinding.bind(brightness);

      id = R.id.compare;
      MaterialButton compare = ViewBindings.findChildViewById(rootView, id);
      if (compare == null) {
        break missingId;
      }

      id = R.id.contrast;
      View contrast = ViewBindings.findChildViewById(rootView, id);
      if (contrast == null) {
        break missingId;
      }
      SliderRowBinding binding_contrast = SliderRowBinding.bind(contrast);

      id = R.id.dolbyVisionAuto;
      Chip dolbyVisionAuto = ViewBindings.findChildViewById(rootView, id);
      if (dolbyVisionAuto == null) {
        break missingId;
      }

      id = R.id.dolbyVisionGroup;
      ChipGroup dolbyVisionGroup = ViewBindings.findChildViewById(rootView, id);
      if (dolbyVisionGroup == null) {
        break missingId;
      }

      id = R.id.dolbyVisionOff;
      Chip dolbyVisionOff = ViewBindings.findChildViewById(rootView, id);
      if (dolbyVisionOff == null) {
        break missingId;
      }

      id = R.id.dolbyVisionOn;
      Chip dolbyVisionOn = ViewBindings.findChildViewById(rootView, id);
      if (dolbyVisionOn == null) {
        break missingId;
      }

      id = R.id.gamma;
      View gamma = ViewBindings.findChildViewById(rootView, id);
      if (gamma == null) {
        break missingId;
      }
      SliderRowBinding binding_gamma = SliderRowBinding.bind(gamma);

      id = R.id.hue;
      View hue = ViewBindings.findChildViewById(rootView, id);
      if (hue == null) {
        break missingId;
      }
      SliderRowBinding binding_hue = SliderRowBinding.bind(hue);

      // The motion container is found under rootView, then its five parts are searched only within
      // that container.
      id = R.id.motion;
      View motion = ViewBindings.findChildViewById(rootView, id);
      if (motion == null) {
        break missingId;
      }
      // Nested lookups use id_ and report their own failure right away instead of breaking out,
      // because the shared error path reads id, which still names the container.
      int id_ = R.id.motion120;
      Chip motion120 = ViewBindings.findChildViewById(motion, id_);
      if (motion120 == null) {
        // The resource name comes from the motion container's Resources; after Errors.fail, bind
        // returns null without building any binding.
        Errors.fail("Missing required view with ID: "
            .concat(motion.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.motion60;
      Chip motion60 = ViewBindings.findChildViewById(motion, id_);
      if (motion60 == null) {
        Errors.fail("Missing required view with ID: "
            .concat(motion.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.motionGroup;
      ChipGroup motionGroup = ViewBindings.findChildViewById(motion, id_);
      if (motionGroup == null) {
        Errors.fail("Missing required view with ID: "
            .concat(motion.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.motionOff;
      Chip motionOff = ViewBindings.findChildViewById(motion, id_);
      if (motionOff == null) {
        Errors.fail("Missing required view with ID: "
            .concat(motion.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.motionStatus;
      MaterialTextView motionStatus = ViewBindings.findChildViewById(motion, id_);
      if (motionStatus == null) {
        Errors.fail("Missing required view with ID: "
            .concat(motion.getResources().getResourceName(id_)));
        return null;
      }
      // The cast assumes the motion container is a LinearLayoutCompat; any other type throws
      // ClassCastException here.
      ViewBinder binding_motion = new ViewBinder((LinearLayoutCompat) motion, motion120,
          motion60, motionGroup, motionOff, motionStatus, (byte) 14);

      // Same pattern as motion: find the container under rootView, then search its three children
      // inside it.
      id = R.id.mpvOutput;
      View mpvOutput = ViewBindings.findChildViewById(rootView, id);
      if (mpvOutput == null) {
        break missingId;
      }
      // Failures inside mpvOutput name the child's ID, not mpvOutput itself, since id_ carries it.
      id_ = R.id.mpvGpuNext;
      MaterialSwitch mpvGpuNext = ViewBindings.findChildViewById(mpvOutput, id_);
      if (mpvGpuNext == null) {
        Errors.fail("Missing required view with ID: "
            .concat(mpvOutput.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.mpvVulkan;
      MaterialSwitch mpvVulkan = ViewBindings.findChildViewById(mpvOutput, id_);
      if (mpvVulkan == null) {
        Errors.fail("Missing required view with ID: "
            .concat(mpvOutput.getResources().getResourceName(id_)));
        return null;
      }

      id_ = R.id.mpvVulkanRow;
      FrameLayout mpvVulkanRow = ViewBindings.findChildViewById(mpvOutput, id_);
      if (mpvVulkanRow == null) {
        Errors.fail("Missing required view with ID: "
            .concat(mpvOutput.getResources().getResourceName(id_)));
        return null;
      }
      // Casts the mpvOutput container to LinearLayoutCompat, which throws ClassCastException for
      // another view type.
      MpvOutputBinding binding_mpvOutput = new MpvOutputBinding((LinearLayoutCompat) mpvOutput,
          mpvGpuNext, mpvVulkan, mpvVulkanRow, (byte) 10);

      // Each preset chip from here on is required: if any one is absent, binding ends through the
      // missingId path like the other top-level views.
      id = R.id.presetAnime;
      Chip presetAnime = ViewBindings.findChildViewById(rootView, id);
      if (presetAnime == null) {
        break missingId;
      }

      id = R.id.presetBasicGroup;
      ChipGroup presetBasicGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetBasicGroup == null) {
        break missingId;
      }

      id = R.id.presetBoostGroup;
      ChipGroup presetBoostGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetBoostGroup == null) {
        break missingId;
      }

      id = R.id.presetBright;
      Chip presetBright = ViewBindings.findChildViewById(rootView, id);
      if (presetBright == null) {
        break missingId;
      }

      id = R.id.presetCinema;
      Chip presetCinema = ViewBindings.findChildViewById(rootView, id);
      if (presetCinema == null) {
        break missingId;
      }

      id = R.id.presetClear;
      Chip presetClear = ViewBindings.findChildViewById(rootView, id);
      if (presetClear == null) {
        break missingId;
      }

      id = R.id.presetComfort;
      Chip presetComfort = ViewBindings.findChildViewById(rootView, id);
      if (presetComfort == null) {
        break missingId;
      }

      id = R.id.presetCool;
      Chip presetCool = ViewBindings.findChildViewById(rootView, id);
      if (presetCool == null) {
        break missingId;
      }

      id = R.id.presetCustom;
      Chip presetCustom = ViewBindings.findChildViewById(rootView, id);
      if (presetCustom == null) {
        break missingId;
      }

      id = R.id.presetCustomGroup;
      ChipGroup presetCustomGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetCustomGroup == null) {
        break missingId;
      }

      id = R.id.presetGame;
      Chip presetGame = ViewBindings.findChildViewById(rootView, id);
      if (presetGame == null) {
        break missingId;
      }

      id = R.id.presetNatural;
      Chip presetNatural = ViewBindings.findChildViewById(rootView, id);
      if (presetNatural == null) {
        break missingId;
      }

      id = R.id.presetOriginal;
      Chip presetOriginal = ViewBindings.findChildViewById(rootView, id);
      if (presetOriginal == null) {
        break missingId;
      }

      id = R.id.presetSceneGroup;
      ChipGroup presetSceneGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetSceneGroup == null) {
        break missingId;
      }

      id = R.id.presetSection;
      LinearLayoutCompat presetSection = ViewBindings.findChildViewById(rootView, id);
      if (presetSection == null) {
        break missingId;
      }

      id = R.id.presetSoft;
      Chip presetSoft = ViewBindings.findChildViewById(rootView, id);
      if (presetSoft == null) {
        break missingId;
      }

      id = R.id.presetSport;
      Chip presetSport = ViewBindings.findChildViewById(rootView, id);
      if (presetSport == null) {
        break missingId;
      }

      id = R.id.presetToneGroup;
      ChipGroup presetToneGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetToneGroup == null) {
        break missingId;
      }

      id = R.id.presetVivid;
      Chip presetVivid = ViewBindings.findChildViewById(rootView, id);
      if (presetVivid == null) {
        break missingId;
      }

      id = R.id.presetWarm;
      Chip presetWarm = ViewBindings.findChildViewById(rootView, id);
      if (presetWarm == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.saturation;
      View saturation = ViewBindings.findChildViewById(rootView, id);
      if (saturation == null) {
        break missingId;
      }
      SliderRowBinding binding_saturation = SliderRowBinding.bind(saturation);

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      SliderRowBinding binding_shadow = SliderRowBinding.bind(shadow);

      id = R.id.sharpness;
      View sharpness = ViewBindings.findChildViewById(rootView, id);
      if (sharpness == null) {
        break missingId;
      }
      SliderRowBinding binding_sharpness = SliderRowBinding.bind(sharpness);

      id = R.id.tabAdjust;
      MaterialButton tabAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tabAdjust == null) {
        break missingId;
      }

      id = R.id.tabAdvanced;
      MaterialButton tabAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (tabAdvanced == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      MaterialButtonToggleGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tabPreset;
      MaterialButton tabPreset = ViewBindings.findChildViewById(rootView, id);
      if (tabPreset == null) {
        break missingId;
      }

      id = R.id.temperature;
      View temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }
      SliderRowBinding binding_temperature = SliderRowBinding.bind(temperature);

      id = R.id.tunnel;
      MaterialSwitch tunnel = ViewBindings.findChildViewById(rootView, id);
      if (tunnel == null) {
        break missingId;
      }

      id = R.id.tunnelRow;
      FrameLayout tunnelRow = ViewBindings.findChildViewById(rootView, id);
      if (tunnelRow == null) {
        break missingId;
      }

      id = R.id.unsupported;
      MaterialTextView unsupported = ViewBindings.findChildViewById(rootView, id);
      if (unsupported == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat; only this path yields a non-null binding.
      return new DialogVideoSettingBinding((LinearLayoutCompat) rootView, adjustSection,
          advancedSection, binding_brightness, compare, binding_contrast, dolbyVisionAuto,
          dolbyVisionGroup, dolbyVisionOff, dolbyVisionOn, binding_gamma, binding_hue, binding_motion,
          binding_mpvOutput, presetBasicGroup, presetBoostGroup, presetCustomGroup, presetSceneGroup,
          presetSection, presetToneGroup, reset, binding_saturation, binding_shadow,
          binding_sharpness, tabAdjust, tabAdvanced, tabGroup, tabPreset, binding_temperature,
          tunnel, tunnelRow, unsupported);
    }
    // id still holds the first ID that was not found. For example, if adjustSection exists but
    // advancedSection does not, id equals R.id.advancedSection and that resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    Errors.fail("Missing required view with ID: ".concat(missingId));
    // Callers of bind and inflate get null here whenever Errors.fail returns normally.
    return null;
  }
}
