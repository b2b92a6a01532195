/*
 * Gives typed access to the views of the translation-services layout: a toolbar, a tab strip and a
 * pager under a LinearLayoutCompat root. inflate builds the layout and passes it to bind, which
 * looks up every required child by id and fails at the first one not found. A caller either
 * inflates here or binds a view it already has; either way it gets one object whose fields are
 * never null.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

public final class ViewTranslationServicesBinding implements ViewBinding {
  /**
   * The layout's root view, also returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat target;

  @NonNull
  public final ViewPager pager;

  /**
   * Holds the view whose id is serviceTabs, not an id named tabLayout.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to build a binding, and only after every lookup has
   * succeeded.
   */
  private ViewTranslationServicesBinding(@NonNull LinearLayoutCompat target, @NonNull ViewPager pager, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.target = target;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return target;
  }

  @NonNull
  public static ViewTranslationServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so the parent can still supply layout params
    // while the root is added to it only by the next line.
    View root = inflater.inflate(R.layout.view_translation_services, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewTranslationServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name. sortHint is
    // only checked for presence and not kept.
    int id;
    // Any failed lookup breaks out of this block with id still set to that view, so the error
    // below names the first view not found. For example, if serviceTabs is absent, id is
    // R.id.serviceTabs and the message ends with that resource's name.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.serviceTabs;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.sortHint;
      MaterialTextView sortHint = ViewBindings.findChildViewById(rootView, id);
      if (sortHint == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root must be a LinearLayoutCompat; any other view type throws a ClassCastException
      // here.
      return new ViewTranslationServicesBinding((LinearLayoutCompat) rootView, pager, tabLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
