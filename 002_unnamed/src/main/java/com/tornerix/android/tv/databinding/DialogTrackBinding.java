/*
 * Binds the dialog_track layout, which is rooted at a LinearLayoutCompat. Only the three-argument
 * inflate exists, so a caller always passes a parent (possibly null) and an attach flag. The
 * layout is inflated without attaching and then passed to bind. bind resolves the seven ids in
 * sequence and either constructs the binding or throws a NullPointerException that names the id it
 * could not find.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

/**
 * Holds the dialog_track views: the actions choose, content, search, setting and translate, the
 * track list and the title. bind finds all of them or throws, so no field is null.
 */
public final class DialogTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView choose;

  @NonNull
  public final ImageView content;

  @NonNull
  public final CustomRecyclerView recycler;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView translate;

  /**
   * Private, and called only from bind once every lookup has returned a view.
   */
  private DialogTrackBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView choose, @NonNull ImageView content, @NonNull CustomRecyclerView recycler, @NonNull ImageView search, @NonNull ImageView setting, @NonNull TextView title, @NonNull ImageView translate) {
    this.rootView = rootView;
    this.choose = choose;
    this.content = content;
    this.recycler = recycler;
    this.search = search;
    this.setting = setting;
    this.title = title;
    this.translate = translate;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent, which bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view; only that one is reported.
    int id;
    missingId: {
      // The lookup order is choose, content, recycler, search, setting, title, translate. For
      // example, when recycler and title are both absent, the message carries the name of
      // recycler.
      id = R.id.choose;
      ImageView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }
      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.recycler;
      CustomRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.translate;
      ImageView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }
      // All seven views exist at this point; the cast then requires the root to be a
      // LinearLayoutCompat or throws a ClassCastException.
      return new DialogTrackBinding((LinearLayoutCompat) rootView, choose, content, recycler, search, setting, title, translate);
    }
    // The numeric id is converted to its resource name for the message. This line is reached only
    // through a break from the block above, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
