/*
 * Binds a control layout rooted at a RelativeLayout. It keeps typed references to the containers
 * top, center and bottom, to image buttons and text views, to a CustomSeekView and to a
 * RecyclerView. Two children, action and right, are included sub-layouts. bind finds each one's
 * root by ID and hands it to that sub-layout's own bind, so this object nests a
 * ViewControlVodActionBinding and a ViewControlRightBinding. inflate builds the tree from
 * R.layout.view_control_vod and delegates to bind. Construction succeeds only when every required
 * view, the nested ones included, is found.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomSeekView;

public final class ViewControlVodBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included action row; its TextViews are reached through it, for example
   * action.speed.
   */
  public final ViewControlVodActionBinding action;

  public final LinearLayout bottom;

  public final ImageView cast;

  public final LinearLayout center;

  public final ImageView danmaku;

  public final ImageView full;

  public final ImageView info;

  public final ImageView keep;

  public final ImageView next;

  public final FrameLayout nextRoot;

  public final RecyclerView parse;

  public final ImageView play;

  public final ImageView prev;

  public final FrameLayout prevRoot;

  /**
   * Nested binding for the layout included under ID right, built by ViewControlRightBinding.bind.
   */
  public final ViewControlRightBinding right;

  public final CustomSeekView seek;

  public final ImageView setting;

  public final TextView size;

  public final TextView timeBattery;

  public final TextView title;

  public final LinearLayout top;

  /**
   * Private, so bind is the only way in, and bind passes only non-null views and fully built
   * nested bindings.
   */
  private ViewControlVodBinding(RelativeLayout rootView, ViewControlVodActionBinding action,
      LinearLayout bottom, ImageView cast, LinearLayout center, ImageView danmaku, ImageView full,
      ImageView info, ImageView keep, ImageView next, FrameLayout nextRoot, RecyclerView parse,
      ImageView play, ImageView prev, FrameLayout prevRoot, ViewControlRightBinding right,
      CustomSeekView seek, ImageView setting, TextView size, TextView timeBattery, TextView title,
      LinearLayout top) {
    this.rootView = rootView;
    this.action = action;
    this.bottom = bottom;
    this.cast = cast;
    this.center = center;
    this.danmaku = danmaku;
    this.full = full;
    this.info = info;
    this.keep = keep;
    this.next = next;
    this.nextRoot = nextRoot;
    this.parse = parse;
    this.play = play;
    this.prev = prev;
    this.prevRoot = prevRoot;
    this.right = right;
    this.seek = seek;
    this.setting = setting;
    this.size = size;
    this.timeBattery = timeBattery;
    this.title = title;
    this.top = top;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewControlVodBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters,
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  public static ViewControlVodBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that inflate returns this layout's RelativeLayout root;
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_control_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewControlVodBinding bind(View rootView) {
    // Updated before every lookup so that a break leaves it naming the first missing view. Lookups
    // inside nested bindings use their own id.
    int id;
    // Labelled block: a null lookup breaks to the throw below, and only a complete pass returns.
    missingId: {
      id = R.id.action;
      // Looked up as a plain View because only the included root is needed here; the nested bind
      // resolves its children.
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      // If a child of the action row is missing, this throws its own NullPointerException naming
      // that child. That exception leaves bind directly rather than through a break.
      ViewControlVodActionBinding binding_action = ViewControlVodActionBinding.bind(action);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cast;
      ImageView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.danmaku;
      ImageView danmaku = ViewBindings.findChildViewById(rootView, id);
      if (danmaku == null) {
        break missingId;
      }

      id = R.id.full;
      ImageView full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.keep;
      ImageView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextRoot;
      FrameLayout nextRoot = ViewBindings.findChildViewById(rootView, id);
      if (nextRoot == null) {
        break missingId;
      }

      id = R.id.parse;
      RecyclerView parse = ViewBindings.findChildViewById(rootView, id);
      if (parse == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.prevRoot;
      FrameLayout prevRoot = ViewBindings.findChildViewById(rootView, id);
      if (prevRoot == null) {
        break missingId;
      }

      id = R.id.right;
      // As with action, only the included root is fetched here.
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      // A missing child inside the right layout makes this call throw, with a message naming that
      // child's ID.
      ViewControlRightBinding binding_right = ViewControlRightBinding.bind(right);

      id = R.id.seek;
      CustomSeekView seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time_battery;
      // The layout ID time_battery maps to the camel-case field timeBattery.
      TextView timeBattery = ViewBindings.findChildViewById(rootView, id);
      if (timeBattery == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ViewControlVodBinding((RelativeLayout) rootView, binding_action, bottom, cast,
          center, danmaku, full, info, keep, next, nextRoot, parse, play, prev, prevRoot,
          binding_right, seek, setting, size, timeBattery, title, top);
    }
    // Only reached through a break. getResourceName turns the failing ID into package:id/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
