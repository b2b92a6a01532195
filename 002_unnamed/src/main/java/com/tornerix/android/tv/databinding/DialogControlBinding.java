/*
 * Connects the dialog_control layout to typed fields: nineteen TextViews, the parse RecyclerView
 * and the speed Slider, all held under a LinearLayout root. inflate builds the layout and passes
 * the root to bind. bind can also be used on a view already inflated from that layout. bind
 * resolves all twenty children by id in one fixed sequence and constructs the binding only after
 * every lookup succeeds, so no public field is ever null. Callers then read or wire the views
 * through these fields and get the whole tree back from getRoot.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.slider.Slider;

public final class DialogControlBinding implements ViewBinding {

  /**
   * bind casts the passed view to LinearLayout, so the layout's root must be that type or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audio;

  @NonNull
  public final TextView danmaku;

  @NonNull
  public final TextView decode;

  @NonNull
  public final TextView ending;

  @NonNull
  public final TextView loop;

  @NonNull
  public final TextView opening;

  @NonNull
  public final TextView other;

  /**
   * The only list view in this dialog; parseText, a separate TextView bound just after it, has its
   * own id.
   */
  @NonNull
  public final RecyclerView parse;

  @NonNull
  public final TextView parseText;

  @NonNull
  public final TextView player;

  /**
   * Bound from id scale_0, and scale1 to scale4 likewise from scale_1 to scale_4; these five are
   * the only fields whose names differ from their ids.
   */
  @NonNull
  public final TextView scale0;

  @NonNull
  public final TextView scale1;

  @NonNull
  public final TextView scale2;

  @NonNull
  public final TextView scale3;

  @NonNull
  public final TextView scale4;

  /**
   * The one Slider here. The lookup's result type is taken from the variable it is assigned to, so
   * a view with this id of another type fails with ClassCastException inside bind.
   */
  @NonNull
  public final Slider speed;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView track;

  @NonNull
  public final TextView video;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private DialogControlBinding(@NonNull LinearLayout rootView, @NonNull TextView audio,
      @NonNull TextView danmaku, @NonNull TextView decode, @NonNull TextView ending,
      @NonNull TextView loop, @NonNull TextView opening, @NonNull TextView other,
      @NonNull RecyclerView parse, @NonNull TextView parseText, @NonNull TextView player,
      @NonNull TextView scale0, @NonNull TextView scale1, @NonNull TextView scale2,
      @NonNull TextView scale3, @NonNull TextView scale4, @NonNull Slider speed,
      @NonNull TextView text, @NonNull TextView timer, @NonNull TextView track,
      @NonNull TextView video) {
    this.rootView = rootView;
    this.audio = audio;
    this.danmaku = danmaku;
    this.decode = decode;
    this.ending = ending;
    this.loop = loop;
    this.opening = opening;
    this.other = other;
    this.parse = parse;
    this.parseText = parseText;
    this.player = player;
    this.scale0 = scale0;
    this.scale1 = scale1;
    this.scale2 = scale2;
    this.scale3 = scale3;
    this.scale4 = scale4;
    this.speed = speed;
    this.text = text;
    this.timer = timer;
    this.track = track;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated tree gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself instead of parent, so bind gets the view
    // it expects. Attaching is then done separately and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out leaves it holding the first id that was
    // not found, in the order audio through video. If both loop and timer were absent, only loop
    // would be reported.
    missingId: {
      id = R.id.audio;
      TextView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.danmaku;
      TextView danmaku = ViewBindings.findChildViewById(rootView, id);
      if (danmaku == null) {
        break missingId;
      }

      id = R.id.decode;
      TextView decode = ViewBindings.findChildViewById(rootView, id);
      if (decode == null) {
        break missingId;
      }

      id = R.id.ending;
      TextView ending = ViewBindings.findChildViewById(rootView, id);
      if (ending == null) {
        break missingId;
      }

      id = R.id.loop;
      TextView loop = ViewBindings.findChildViewById(rootView, id);
      if (loop == null) {
        break missingId;
      }

      id = R.id.opening;
      TextView opening = ViewBindings.findChildViewById(rootView, id);
      if (opening == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.parse;
      RecyclerView parse = ViewBindings.findChildViewById(rootView, id);
      if (parse == null) {
        break missingId;
      }

      id = R.id.parseText;
      TextView parseText = ViewBindings.findChildViewById(rootView, id);
      if (parseText == null) {
        break missingId;
      }

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.scale_0;
      TextView scale0 = ViewBindings.findChildViewById(rootView, id);
      if (scale0 == null) {
        break missingId;
      }

      id = R.id.scale_1;
      TextView scale1 = ViewBindings.findChildViewById(rootView, id);
      if (scale1 == null) {
        break missingId;
      }

      id = R.id.scale_2;
      TextView scale2 = ViewBindings.findChildViewById(rootView, id);
      if (scale2 == null) {
        break missingId;
      }

      id = R.id.scale_3;
      TextView scale3 = ViewBindings.findChildViewById(rootView, id);
      if (scale3 == null) {
        break missingId;
      }

      id = R.id.scale_4;
      TextView scale4 = ViewBindings.findChildViewById(rootView, id);
      if (scale4 == null) {
        break missingId;
      }

      id = R.id.speed;
      Slider speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.track;
      TextView track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The argument order must match the
      // constructor's parameters exactly; most share the TextView type, so a swap would still
      // compile but bind views to the wrong fields.
      return new DialogControlBinding((LinearLayout) rootView, audio, danmaku, decode, ending, loop,
          opening, other, parse, parseText, player, scale0, scale1, scale2, scale3, scale4, speed,
          text, timer, track, video);
    }
    // Turns the numeric id into its package:type/name form so the exception names the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
