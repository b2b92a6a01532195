/*
 * Exposes the twelve TextViews of the view_control_live_action layout, whose root is a
 * HorizontalScrollView, as public final fields. bind is the single place where views are resolved:
 * both inflate overloads call it, and so does any parent binding that contains this layout.
 * ViewControlLiveBinding does exactly that for its action child, so a view missing here makes
 * binding that parent fail. Lookups stop at the first absent ID and report it.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class ViewControlLiveActionBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView across;

  @NonNull
  public final TextView audio;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView decode;

  @NonNull
  public final TextView home;

  @NonNull
  public final TextView invert;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView player;

  @NonNull
  public final TextView scale;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView video;

  private ViewControlLiveActionBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView across, @NonNull TextView audio, @NonNull TextView change,
      @NonNull TextView decode, @NonNull TextView home, @NonNull TextView invert,
      @NonNull TextView line, @NonNull TextView player, @NonNull TextView scale,
      @NonNull TextView speed, @NonNull TextView text, @NonNull TextView video) {
    this.rootView = rootView;
    this.across = across;
    this.audio = audio;
    this.change = change;
    this.decode = decode;
    this.home = home;
    this.invert = invert;
    this.line = line;
    this.player = player;
    this.scale = scale;
    this.speed = speed;
    this.text = text;
    this.video = video;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlLiveActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlLiveActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachToParent only triggers the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_control_live_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLiveActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that failed; the order runs from across to video.
    missingId: {
      id = R.id.across;
      TextView across = ViewBindings.findChildViewById(rootView, id);
      if (across == null) {
        break missingId;
      }

      id = R.id.audio;
      TextView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.decode;
      TextView decode = ViewBindings.findChildViewById(rootView, id);
      if (decode == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.invert;
      TextView invert = ViewBindings.findChildViewById(rootView, id);
      if (invert == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast assumes the layout root is a HorizontalScrollView; a different root throws
      // ClassCastException.
      return new ViewControlLiveActionBinding((HorizontalScrollView) rootView, across, audio,
          change, decode, home, invert, line, player, scale, speed, text, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with video absent but every earlier view present, all checks pass until the last,
    // and the message ends in id/video.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
