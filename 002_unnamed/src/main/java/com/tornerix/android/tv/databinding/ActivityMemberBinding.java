/*
 * Binds activity_member's views, three buttons and seven text views under a LinearLayout root.
 * inflate delegates to bind, which checks each id in turn inside a labelled block so that one
 * error path can report whichever view is missing first. A new view in the layout needs a field, a
 * constructor argument, a lookup step and a place in the constructor call, all kept in the same
 * order.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

/**
 * The private constructor leaves inflate and bind as the only factories.
 */
public final class ActivityMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are public final, so callers read them directly and cannot replace them.
   */
  @NonNull
  public final Button btnInvite;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView expire;

  @NonNull
  public final TextView refCode;

  @NonNull
  public final TextView refCount;

  @NonNull
  public final TextView refDays;

  @NonNull
  public final TextView refPaid;

  @NonNull
  public final TextView state;

  private ActivityMemberBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvite,
      @NonNull Button btnRecharge, @NonNull Button btnSupport, @NonNull TextView deviceId,
      @NonNull TextView expire, @NonNull TextView refCode, @NonNull TextView refCount,
      @NonNull TextView refDays, @NonNull TextView refPaid, @NonNull TextView state) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnRecharge = btnRecharge;
    this.btnSupport = btnSupport;
    this.deviceId = deviceId;
    this.expire = expire;
    this.refCode = refCode;
    this.refCount = refCount;
    this.refDays = refDays;
    this.refPaid = refPaid;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params come from the layout XML alone, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so this call never attaches; the check below
    // does that.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error message after a break names the right view.
    int id;
    missingId: {
      // Lookups run in field order, so a missing btn_invite is reported even if later views are
      // missing too.
      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      Button btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.btn_support;
      Button btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.expire;
      TextView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.ref_code;
      TextView refCode = ViewBindings.findChildViewById(rootView, id);
      if (refCode == null) {
        break missingId;
      }

      id = R.id.ref_count;
      TextView refCount = ViewBindings.findChildViewById(rootView, id);
      if (refCount == null) {
        break missingId;
      }

      id = R.id.ref_days;
      TextView refDays = ViewBindings.findChildViewById(rootView, id);
      if (refDays == null) {
        break missingId;
      }

      id = R.id.ref_paid;
      TextView refPaid = ViewBindings.findChildViewById(rootView, id);
      if (refPaid == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityMemberBinding((LinearLayout) rootView, btnInvite, btnRecharge, btnSupport,
          deviceId, expire, refCode, refCount, refDays, refPaid, state);
    }
    // Reached only when a lookup broke out of the block; the message then carries the resource
    // name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
