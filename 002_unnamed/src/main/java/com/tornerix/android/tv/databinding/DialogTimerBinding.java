/*
 * Binds the dialog_timer layout: a LinearLayout root holding two MaterialButtons (delay and
 * reset), two LinearLayouts (list and timer) and five TextViews (tick and time1 to time4). inflate
 * builds the tree and hands it to bind. bind looks up the nine ids in a fixed order and stops at
 * the first absent one, so the binding is created only when every view exists. A failed lookup
 * ends in a NullPointerException that carries the resource name of that id.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;

public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton delay;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final MaterialButton reset;

  @NonNull
  public final TextView tick;

  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final LinearLayout timer;

  private DialogTimerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton delay,
      @NonNull LinearLayout list, @NonNull MaterialButton reset, @NonNull TextView tick,
      @NonNull TextView time1, @NonNull TextView time2, @NonNull TextView time3,
      @NonNull TextView time4, @NonNull LinearLayout timer) {
    this.rootView = rootView;
    this.delay = delay;
    this.list = list;
    this.reset = reset;
    this.tick = tick;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root, which bind needs. The manual
    // addView afterwards runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is delay, list, reset, tick, time1, time2, time3, time4, timer. For example,
      // with time2 and timer both absent, the search leaves the block at time2 and only that id is
      // reported.
      id = R.id.delay;
      MaterialButton delay = ViewBindings.findChildViewById(rootView, id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.tick;
      TextView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time3;
      TextView time3 = ViewBindings.findChildViewById(rootView, id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time4;
      TextView time4 = ViewBindings.findChildViewById(rootView, id);
      if (time4 == null) {
        break missingId;
      }

      id = R.id.timer;
      LinearLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must also be a LinearLayout, or this
      // cast throws a ClassCastException.
      return new DialogTimerBinding((LinearLayout) rootView, delay, list, reset, tick, time1, time2,
          time3, time4, timer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id. That call itself throws if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
