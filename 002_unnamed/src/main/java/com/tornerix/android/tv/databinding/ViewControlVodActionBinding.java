/*
 * Wraps a layout whose root is a HorizontalScrollView and keeps typed references to its thirteen
 * TextView children, so callers reach them without looking them up by ID. Both inflate overloads
 * build the view tree from R.layout.view_control_vod_action and pass its root to bind. bind also
 * accepts a tree built elsewhere, as ViewControlVodBinding does for its included action row. An
 * instance exists only after every child has been found, so all public fields are non-null.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class ViewControlVodActionBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it typed as HorizontalScrollView.
   */
  private final HorizontalScrollView rootView;

  public final TextView audio;

  public final TextView danmaku;

  public final TextView decode;

  public final TextView ending;

  public final TextView episodes;

  public final TextView loop;

  public final TextView opening;

  public final TextView player;

  public final TextView reset;

  public final TextView scale;

  public final TextView speed;

  public final TextView text;

  public final TextView video;

  /**
   * Private so that instances come only from bind, after every view has already been checked for
   * null.
   */
  private ViewControlVodActionBinding(HorizontalScrollView rootView, TextView audio,
      TextView danmaku, TextView decode, TextView ending, TextView episodes, TextView loop,
      TextView opening, TextView player, TextView reset, TextView scale, TextView speed,
      TextView text, TextView video) {
    this.rootView = rootView;
    this.audio = audio;
    this.danmaku = danmaku;
    this.decode = decode;
    this.ending = ending;
    this.episodes = episodes;
    this.loop = loop;
    this.opening = opening;
    this.player = player;
    this.reset = reset;
    this.scale = scale;
    this.speed = speed;
    this.text = text;
    this.video = video;
  }

  @Override
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  public static ViewControlVodActionBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to resolve the root element's layout_
    // attributes against, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  public static ViewControlVodActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, and parent only supplies layout parameters. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_control_vod_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewControlVodActionBinding bind(View rootView) {
    // Set before each lookup, so after a break it holds the ID of the first view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block, and only a full pass reaches the
    // return inside it. Lookups run in field order, so if both loop and reset were absent, the
    // error would name loop.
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

      id = R.id.episodes;
      TextView episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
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

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a
      // HorizontalScrollView.
      return new ViewControlVodActionBinding((HorizontalScrollView) rootView, audio, danmaku,
          decode, ending, episodes, loop, opening, player, reset, scale, speed, text, video);
    }
    // Reached only through a break. It turns the numeric ID into a resource name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
