/*
 * Wraps the fragment_episode layout, whose root is itself a RecyclerView, so bind needs no child
 * lookup and only checks and casts the root.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;

public final class FragmentEpisodeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentEpisodeBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so without this check the binding would hold null
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recycler and rootView end up as the same object; a root of any other type throws
    // ClassCastException here.
    RecyclerView recycler = (RecyclerView) rootView;

    return new FragmentEpisodeBinding((RecyclerView) rootView, recycler);
  }
}
