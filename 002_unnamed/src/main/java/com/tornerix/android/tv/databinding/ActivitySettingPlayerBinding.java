/*
 * Inflates activity_setting_player and binds ten setting rows and seven value texts to final
 * fields. inflate looks each view up in a fixed order inside a labelled block. The first missing
 * view breaks out, and the id variable, set before every lookup, names it in the thrown
 * NullPointerException. Only the engine, render, scale, background, adblock, mpvGpuNext and
 * mpvVulkan rows have a matching text field; preload, aiSubtitle and translation are bound as rows
 * alone.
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
import com.google.android.material.textview.MaterialTextView;

// The views of activity_setting_player: each row and the value it shows.
public final class ActivitySettingPlayerBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;
  /**
   * The rows, each a LinearLayoutCompat found by its own id.
   */
  public final LinearLayoutCompat engine;
  public final LinearLayoutCompat render;
  public final LinearLayoutCompat scale;
  public final LinearLayoutCompat background;
  public final LinearLayoutCompat adblock;
  public final LinearLayoutCompat mpvGpuNext;
  public final LinearLayoutCompat mpvVulkan;
  public final LinearLayoutCompat preload;
  public final LinearLayoutCompat aiSubtitle;
  public final LinearLayoutCompat translation;
  /**
   * Value labels that pair by name with the first seven rows.
   */
  public final MaterialTextView engineText;
  public final MaterialTextView renderText;
  public final MaterialTextView scaleText;
  public final MaterialTextView backgroundText;
  public final MaterialTextView adblockText;
  public final MaterialTextView mpvGpuNextText;
  public final MaterialTextView mpvVulkanText;

  /**
   * The argument order, rows first and texts after, must match the constructor call at the end of
   * inflate.
   */
  private ActivitySettingPlayerBinding(NestedScrollView rootView, LinearLayoutCompat engine, LinearLayoutCompat render, LinearLayoutCompat scale, LinearLayoutCompat background, LinearLayoutCompat adblock, LinearLayoutCompat mpvGpuNext, LinearLayoutCompat mpvVulkan, LinearLayoutCompat preload, LinearLayoutCompat aiSubtitle, LinearLayoutCompat translation, MaterialTextView engineText, MaterialTextView renderText, MaterialTextView scaleText, MaterialTextView backgroundText, MaterialTextView adblockText, MaterialTextView mpvGpuNextText, MaterialTextView mpvVulkanText) {
    this.rootView = rootView;
    this.engine = engine;
    this.render = render;
    this.scale = scale;
    this.background = background;
    this.adblock = adblock;
    this.mpvGpuNext = mpvGpuNext;
    this.mpvVulkan = mpvVulkan;
    this.preload = preload;
    this.aiSubtitle = aiSubtitle;
    this.translation = translation;
    this.engineText = engineText;
    this.renderText = renderText;
    this.scaleText = scaleText;
    this.backgroundText = backgroundText;
    this.adblockText = adblockText;
    this.mpvGpuNextText = mpvGpuNextText;
    this.mpvVulkanText = mpvVulkanText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the returned root is detached and its layout params come from
    // the XML only.
    View root = inflater.inflate(R.layout.activity_setting_player, null, false);
    // Set before each lookup; after a break it still holds the id that failed.
    int id;
    // The labelled block lets every null check share one throw, and a full pass returns from
    // inside it.
    missing: {
      id = R.id.engine;
      LinearLayoutCompat engine = ViewBindings.findChildViewById(root, id);
      // Each check breaks at the first missing view, so the views after it are never looked up.
      if (engine == null) break missing;
      id = R.id.render;
      LinearLayoutCompat render = ViewBindings.findChildViewById(root, id);
      if (render == null) break missing;
      id = R.id.scale;
      LinearLayoutCompat scale = ViewBindings.findChildViewById(root, id);
      if (scale == null) break missing;
      id = R.id.background;
      LinearLayoutCompat background = ViewBindings.findChildViewById(root, id);
      if (background == null) break missing;
      id = R.id.adblock;
      LinearLayoutCompat adblock = ViewBindings.findChildViewById(root, id);
      if (adblock == null) break missing;
      id = R.id.mpvGpuNext;
      LinearLayoutCompat mpvGpuNext = ViewBindings.findChildViewById(root, id);
      if (mpvGpuNext == null) break missing;
      id = R.id.mpvVulkan;
      LinearLayoutCompat mpvVulkan = ViewBindings.findChildViewById(root, id);
      if (mpvVulkan == null) break missing;
      // preload, aiSubtitle and translation have no text view, but a missing row still fails the
      // inflate.
      id = R.id.preload;
      LinearLayoutCompat preload = ViewBindings.findChildViewById(root, id);
      if (preload == null) break missing;
      id = R.id.aiSubtitle;
      LinearLayoutCompat aiSubtitle = ViewBindings.findChildViewById(root, id);
      if (aiSubtitle == null) break missing;
      id = R.id.translation;
      LinearLayoutCompat translation = ViewBindings.findChildViewById(root, id);
      if (translation == null) break missing;
      // Text lookups start only after all ten rows have been found.
      id = R.id.engineText;
      MaterialTextView engineText = ViewBindings.findChildViewById(root, id);
      if (engineText == null) break missing;
      id = R.id.renderText;
      MaterialTextView renderText = ViewBindings.findChildViewById(root, id);
      if (renderText == null) break missing;
      id = R.id.scaleText;
      MaterialTextView scaleText = ViewBindings.findChildViewById(root, id);
      if (scaleText == null) break missing;
      id = R.id.backgroundText;
      MaterialTextView backgroundText = ViewBindings.findChildViewById(root, id);
      if (backgroundText == null) break missing;
      id = R.id.adblockText;
      MaterialTextView adblockText = ViewBindings.findChildViewById(root, id);
      if (adblockText == null) break missing;
      id = R.id.mpvGpuNextText;
      MaterialTextView mpvGpuNextText = ViewBindings.findChildViewById(root, id);
      if (mpvGpuNextText == null) break missing;
      id = R.id.mpvVulkanText;
      MaterialTextView mpvVulkanText = ViewBindings.findChildViewById(root, id);
      if (mpvVulkanText == null) break missing;
      // The root must be a NestedScrollView for this cast, or ClassCastException is thrown.
      return new ActivitySettingPlayerBinding((NestedScrollView) root, engine, render, scale, background, adblock, mpvGpuNext, mpvVulkan, preload, aiSubtitle, translation, engineText, renderText, scaleText, backgroundText, adblockText, mpvGpuNextText, mpvVulkanText);
    }
    // Runs only after a break; getResourceName gives the full "package:id/name" of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
