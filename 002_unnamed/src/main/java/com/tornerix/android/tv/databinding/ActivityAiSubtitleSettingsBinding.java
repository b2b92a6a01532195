/*
 * Inflates activity_ai_subtitle_settings and holds direct references to its views, so the screen
 * needs no findViewById calls. inflate looks every child up by id in one loop and fails fast on
 * the first missing id. It then casts the found views by their position in the id array and passes
 * them to the private constructor. The root is always the NestedScrollView that the layout
 * inflates to.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

// The views of activity_ai_subtitle_settings: the rows, the model buttons and the status line.
public final class ActivityAiSubtitleSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot for setContentView.
   */
  @NonNull
  private final NestedScrollView rootView;
  public final LinearLayoutCompat enabled;
  public final MaterialTextView enabledText;
  public final LinearLayoutCompat language;
  public final MaterialTextView languageText;
  public final MaterialButton modelButton;
  public final MaterialButton downloadButton;
  public final MaterialButton deleteButton;
  public final MaterialButton detectButton;
  public final MaterialTextView statusText;
  public final LinearLayoutCompat mtranToken;
  public final LinearLayoutCompat apiKey;
  public final MaterialButton saveButton;

  /**
   * Private, so inflate is the only way to build one, and every field is non-null once built.
   */
  private ActivityAiSubtitleSettingsBinding(NestedScrollView rootView, LinearLayoutCompat enabled, MaterialTextView enabledText, LinearLayoutCompat language, MaterialTextView languageText, MaterialButton modelButton, MaterialButton downloadButton, MaterialButton deleteButton, MaterialButton detectButton, MaterialTextView statusText, LinearLayoutCompat mtranToken, LinearLayoutCompat apiKey, MaterialButton saveButton) {
    this.rootView = rootView;
    this.enabled = enabled;
    this.enabledText = enabledText;
    this.language = language;
    this.languageText = languageText;
    this.modelButton = modelButton;
    this.downloadButton = downloadButton;
    this.deleteButton = deleteButton;
    this.detectButton = detectButton;
    this.statusText = statusText;
    this.mtranToken = mtranToken;
    this.apiKey = apiKey;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiSubtitleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and gets no layout params
    // from a parent.
    View root = inflater.inflate(R.layout.activity_ai_subtitle_settings, null, false);
    // The index order here must match the constructor's parameter order in the cast list below;
    // swapping two ids hands a view to the wrong field or fails a cast.
    int[] ids = {R.id.enabled, R.id.enabledText, R.id.language, R.id.languageText, R.id.modelButton, R.id.downloadButton, R.id.deleteButton, R.id.detectButton, R.id.statusText, R.id.mtranToken, R.id.apiKey, R.id.saveButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The search covers the root's whole subtree, not just its direct children.
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      // getResourceName turns the id into its "package:id/name" form, so the message names the
      // first missing view.
      if (views[i] == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
    }
    // A view found under the right id but of another class throws ClassCastException here; for
    // example, views[4] must be a MaterialButton for modelButton.
    return new ActivityAiSubtitleSettingsBinding((NestedScrollView) root, (LinearLayoutCompat) views[0], (MaterialTextView) views[1], (LinearLayoutCompat) views[2], (MaterialTextView) views[3], (MaterialButton) views[4], (MaterialButton) views[5], (MaterialButton) views[6], (MaterialButton) views[7], (MaterialTextView) views[8], (LinearLayoutCompat) views[9], (LinearLayoutCompat) views[10], (MaterialButton) views[11]);
  }
}
