/*
 * Binds the views of the decoder mode dialog layout. inflate finds each required child by id and
 * hands them to the constructor that sets variant to 0, and getRoot returns the stored root
 * whatever the variant. The other three constructors fill the same fields from different view
 * types, which is why the shared fields are typed Object or View. Callers must know which variant
 * they hold before casting a field. When a child is missing, inflate reports the first absent id
 * through Failures.raise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class DecoderModeDialogBinding implements ViewBinding {
  /**
   * Typed Object because variant 0 stores DecoderItemBinding instances in these slots, while the
   * other variants store views such as DialogActionView, CustomRecyclerView or Chip.
   */
  public final Object autoMode;
  public final Object ffmpegMode;
  public final Object hardwareMode;
  public final Object softwareMode;
  public final View audioTab;
  public final View videoTab;
  public final View tabGroup;
  /**
   * Set to 0, 1, 2 or 3 by the constructors; getRoot ignores it.
   */
  public final byte variant;
  public final LinearLayoutCompat root;
  public final View unavailableText;

  /**
   * Variant 2 fills every field with plain layouts and text views. videoTab receives the parameter
   * named tabGroup, and tabGroup receives the parameter named tabVideo.
   */
  public DecoderModeDialogBinding(LinearLayoutCompat root,
      LinearLayoutCompat autoMode,
      MaterialTextView unavailableText,
      LinearLayoutCompat ffmpegMode,
      MaterialTextView hardwareMode,
      LinearLayoutCompat softwareMode,
      MaterialTextView tabAudio,
      LinearLayoutCompat tabGroup,
      MaterialTextView tabVideo) {
    this.variant = 2;
    this.root = root;
    this.autoMode = autoMode;
    this.unavailableText = unavailableText;
    this.ffmpegMode = ffmpegMode;
    this.hardwareMode = hardwareMode;
    this.softwareMode = softwareMode;
    this.audioTab = tabAudio;
    this.videoTab = tabGroup;
    this.tabGroup = tabVideo;
  }

  /**
   * Variant 0 is the only one inflate builds. Its four mode slots hold item bindings, and its tab
   * fields hold the toggle group and its two buttons.
   */
  public DecoderModeDialogBinding(LinearLayoutCompat root,
      DecoderItemBinding autoMode,
      DecoderItemBinding ffmpegMode,
      DecoderItemBinding hardwareMode,
      DecoderItemBinding softwareMode,
      MaterialButton tabAudio,
      MaterialButtonToggleGroup tabGroup,
      MaterialButton tabVideo,
      MaterialTextView unavailable) {
     this.variant = 0;
     this.root = root;
     this.autoMode = autoMode;
     this.ffmpegMode = ffmpegMode;
     this.hardwareMode = hardwareMode;
     this.softwareMode = softwareMode;
     this.audioTab = tabAudio;
     this.tabGroup = tabGroup;
     this.videoTab = tabVideo;
     this.unavailableText = unavailable;
  }

  /**
   * Variant 1: autoMode, audioTab and videoTab hold DialogActionView instances, and softwareMode
   * holds a CustomRecyclerView.
   */
  public DecoderModeDialogBinding(LinearLayoutCompat root,
      MaterialTextView unavailableText,
      DialogActionView autoMode,
      LinearLayoutCompat ffmpegMode,
      MaterialTextView hardwareMode,
      CustomRecyclerView softwareMode,
      DialogActionView audioAuto,
      DialogActionView tabGroup,
      MaterialTextView tabAudio) {
    this.variant = 1;
    this.root = root;
    this.unavailableText = unavailableText;
    this.autoMode = autoMode;
    this.ffmpegMode = ffmpegMode;
    this.hardwareMode = hardwareMode;
    this.softwareMode = softwareMode;
    this.audioTab = audioAuto;
    this.videoTab = tabGroup;
    this.tabGroup = tabAudio;
  }

  /**
   * Variant 3: three mode slots hold chips, and hardwareMode and tabGroup hold ChipGroup
   * instances. audioTab and unavailableText receive layouts.
   */
  public DecoderModeDialogBinding(LinearLayoutCompat root,
      Chip autoMode,
      Chip ffmpegMode,
      ChipGroup hardwareMode,
      Chip softwareMode,
      LinearLayoutCompat tabGroup,
      Chip tabVideo,
      ChipGroup unavailableText,
      LinearLayoutCompat unavailable) {
    this.variant = 3;
    this.root = root;
    this.autoMode = autoMode;
    this.ffmpegMode = ffmpegMode;
    this.hardwareMode = hardwareMode;
    this.softwareMode = softwareMode;
    this.audioTab = tabGroup;
    this.videoTab = tabVideo;
    this.tabGroup = unavailableText;
    this.unavailableText = unavailable;
  }

  @Override
  public View getRoot() {
    switch (this.variant) {
      default:
        return root;
    }
  }

  public static DecoderModeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Inflated with attachToRoot false, so parent only supplies layout parameters and the caller
    // attaches the root itself.
    View rootView = inflater.inflate(R.layout.dialog_decoder_mode, parent, false);
    // id always names the view about to be looked up, so when a lookup returns null the error at
    // the end names exactly that view.
    int id = R.id.auto;
    View auto = ViewBindings.findChildViewById(rootView, R.id.auto);
    if (auto != null) {
      // Each decoder row view is wrapped in its own DecoderItemBinding before the next lookup
      // runs.
      DecoderItemBinding autoItem = DecoderItemBinding.bind(auto);
      id = R.id.ffmpeg;
      View ffmpeg = ViewBindings.findChildViewById(rootView, R.id.ffmpeg);
      if (ffmpeg != null) {
        DecoderItemBinding ffmpegItem = DecoderItemBinding.bind(ffmpeg);
        id = R.id.hardware;
        View hardware = ViewBindings.findChildViewById(rootView, R.id.hardware);
        if (hardware != null) {
          DecoderItemBinding hardwareItem = DecoderItemBinding.bind(hardware);
          id = R.id.software;
          View software = ViewBindings.findChildViewById(rootView, R.id.software);
          if (software != null) {
            DecoderItemBinding softwareItem = DecoderItemBinding.bind(software);
            id = R.id.tabAudio;
            MaterialButton tabAudio = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.tabAudio);
            if (tabAudio != null) {
              id = R.id.tabGroup;
              MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView,
                  R.id.tabGroup);
              if (tabGroup != null) {
                id = R.id.tabVideo;
                MaterialButton tabVideo = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.tabVideo);
                if (tabVideo != null) {
                  id = R.id.unavailable;
                  MaterialTextView unavailable = (MaterialTextView) ViewBindings.findChildViewById(rootView,
                      R.id.unavailable);
                  if (unavailable != null) {
                    // The layout root must be a LinearLayoutCompat; any other root type fails here
                    // with ClassCastException.
                    return new DecoderModeDialogBinding((LinearLayoutCompat) rootView,
                        autoItem, ffmpegItem, hardwareItem, softwareItem, tabAudio, tabGroup,
                        tabVideo, unavailable);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null. getResourceName turns the saved id into its full
    // resource name for the message, and null is returned after Failures.raise.
    Failures.raise("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
