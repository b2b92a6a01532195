/*
 * Binds the dialog_history layout, whose root is a CustomRecyclerView. bind takes the root itself
 * as the list without any id lookup, so getRoot and recycler always return the same view.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

public final class DialogHistoryBinding implements ViewBinding {

  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView recycler;

  private DialogHistoryBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the CustomRecyclerView rather than parent; the cast in bind depends on that.
    View root = inflater.inflate(R.layout.dialog_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is a plain RecyclerView or any other type that is
    // not CustomRecyclerView.
    CustomRecyclerView recycler = (CustomRecyclerView) rootView;

    return new DialogHistoryBinding((CustomRecyclerView) rootView, recycler);
  }
}
