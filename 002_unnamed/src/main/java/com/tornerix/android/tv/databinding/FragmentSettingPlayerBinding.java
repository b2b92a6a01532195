/*
 * Gathers the views of the fragment_setting_player screen under a CoordinatorLayout root. inflate
 * builds the tree, and bind resolves twenty-three child views by id in declaration order before
 * passing them to the private constructor. Most entries are pairs of a LinearLayout and a TextView
 * or SwitchCompat sharing a prefix, plus a lone back ImageView. Every field is final and public,
 * so once bind returns the binding is a fixed map from these ids to views, read directly by
 * callers.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class FragmentSettingPlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout aac;

  /**
   * Four fields here are SwitchCompat (aacSwitch, audioDecodeSwitch, danmakuLoadSwitch,
   * tunnelSwitch). The layout must supply that class at each id, or bind throws ClassCastException
   * during lookup.
   */
  @NonNull
  public final SwitchCompat aacSwitch;

  @NonNull
  public final LinearLayout audioDecode;

  @NonNull
  public final SwitchCompat audioDecodeSwitch;

  /**
   * back is the only ImageView and has no paired LinearLayout.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final LinearLayout buffer;

  @NonNull
  public final TextView bufferText;

  @NonNull
  public final LinearLayout caption;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout danmakuLoad;

  @NonNull
  public final SwitchCompat danmakuLoadSwitch;

  @NonNull
  public final LinearLayout render;

  @NonNull
  public final TextView renderText;

  @NonNull
  public final LinearLayout scale;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final LinearLayout speed;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final LinearLayout tunnel;

  @NonNull
  public final SwitchCompat tunnelSwitch;

  @NonNull
  public final LinearLayout ua;

  @NonNull
  public final TextView uaText;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   * Argument order must track the call in bind, since adjacent parameters of the same type would
   * compile even if swapped.
   */
  private FragmentSettingPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aac, @NonNull SwitchCompat aacSwitch,
      @NonNull LinearLayout audioDecode, @NonNull SwitchCompat audioDecodeSwitch,
      @NonNull ImageView back, @NonNull LinearLayout background, @NonNull TextView backgroundText,
      @NonNull LinearLayout buffer, @NonNull TextView bufferText, @NonNull LinearLayout caption,
      @NonNull TextView captionText, @NonNull LinearLayout danmakuLoad,
      @NonNull SwitchCompat danmakuLoadSwitch, @NonNull LinearLayout render,
      @NonNull TextView renderText, @NonNull LinearLayout scale, @NonNull TextView scaleText,
      @NonNull LinearLayout speed, @NonNull TextView speedText, @NonNull LinearLayout tunnel,
      @NonNull SwitchCompat tunnelSwitch, @NonNull LinearLayout ua, @NonNull TextView uaText) {
    this.rootView = rootView;
    this.aac = aac;
    this.aacSwitch = aacSwitch;
    this.audioDecode = audioDecode;
    this.audioDecodeSwitch = audioDecodeSwitch;
    this.back = back;
    this.background = background;
    this.backgroundText = backgroundText;
    this.buffer = buffer;
    this.bufferText = bufferText;
    this.caption = caption;
    this.captionText = captionText;
    this.danmakuLoad = danmakuLoad;
    this.danmakuLoadSwitch = danmakuLoadSwitch;
    this.render = render;
    this.renderText = renderText;
    this.scale = scale;
    this.scaleText = scaleText;
    this.speed = speed;
    this.speedText = speedText;
    this.tunnel = tunnel;
    this.tunnelSwitch = tunnelSwitch;
    this.ua = ua;
    this.uaText = uaText;
  }

  /**
   * Returns the same root object on every call; the type is narrowed to CoordinatorLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the returned root has not been added to any view group.
   */
  @NonNull
  public static FragmentSettingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent for layout params. The branch below
    // performs the single addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the shared error path; the block cannot end
    // normally because it finishes with a return.
    missingId: {
      id = R.id.aac;
      // The target type is inferred from this declaration, so a view of another class at R.id.aac
      // surfaces as ClassCastException here, not as the missing-view error.
      LinearLayout aac = ViewBindings.findChildViewById(rootView, id);
      if (aac == null) {
        break missingId;
      }

      id = R.id.aacSwitch;
      SwitchCompat aacSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aacSwitch == null) {
        break missingId;
      }

      id = R.id.audioDecode;
      LinearLayout audioDecode = ViewBindings.findChildViewById(rootView, id);
      if (audioDecode == null) {
        break missingId;
      }

      id = R.id.audioDecodeSwitch;
      SwitchCompat audioDecodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioDecodeSwitch == null) {
        break missingId;
      }

      // Example: if aac through audioDecodeSwitch are found but back is missing, id is R.id.back
      // at the break and the exception names that resource; later ids are never checked.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundText;
      TextView backgroundText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.buffer;
      LinearLayout buffer = ViewBindings.findChildViewById(rootView, id);
      if (buffer == null) {
        break missingId;
      }

      id = R.id.bufferText;
      TextView bufferText = ViewBindings.findChildViewById(rootView, id);
      if (bufferText == null) {
        break missingId;
      }

      id = R.id.caption;
      LinearLayout caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.danmakuLoad;
      LinearLayout danmakuLoad = ViewBindings.findChildViewById(rootView, id);
      if (danmakuLoad == null) {
        break missingId;
      }

      id = R.id.danmakuLoadSwitch;
      SwitchCompat danmakuLoadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmakuLoadSwitch == null) {
        break missingId;
      }

      id = R.id.render;
      LinearLayout render = ViewBindings.findChildViewById(rootView, id);
      if (render == null) {
        break missingId;
      }

      id = R.id.renderText;
      TextView renderText = ViewBindings.findChildViewById(rootView, id);
      if (renderText == null) {
        break missingId;
      }

      id = R.id.scale;
      LinearLayout scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.scaleText;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = R.id.speed;
      LinearLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.tunnel;
      LinearLayout tunnel = ViewBindings.findChildViewById(rootView, id);
      if (tunnel == null) {
        break missingId;
      }

      id = R.id.tunnelSwitch;
      SwitchCompat tunnelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tunnelSwitch == null) {
        break missingId;
      }

      // ua and uaText are looked up last, so a layout missing both reports ua, because the check
      // stops at the first absent view.
      id = R.id.ua;
      LinearLayout ua = ViewBindings.findChildViewById(rootView, id);
      if (ua == null) {
        break missingId;
      }

      id = R.id.uaText;
      TextView uaText = ViewBindings.findChildViewById(rootView, id);
      if (uaText == null) {
        break missingId;
      }

      // Reached only when all twenty-three views exist; casting the root requires
      // fragment_setting_player's top element to be a CoordinatorLayout.
      return new FragmentSettingPlayerBinding((CoordinatorLayout) rootView, aac, aacSwitch,
          audioDecode, audioDecodeSwitch, back, background, backgroundText, buffer, bufferText,
          caption, captionText, danmakuLoad, danmakuLoadSwitch, render, renderText, scale,
          scaleText, speed, speedText, tunnel, tunnelSwitch, ua, uaText);
    }
    // getResourceName maps the failing id to its full package:type/entry name for the exception
    // message, so the error names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
