/*
 * Maps the dialog_info layout onto three TextViews (header, title and url) inside a
 * NestedScrollView root. inflate builds the layout and passes its root to bind. bind finds each
 * text view by id and throws naming the first one not found. A constructed binding therefore
 * always has all three set.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;

public final class DialogInfoBinding implements ViewBinding {

  /**
   * bind casts the root to NestedScrollView, so the layout has to use that root type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private DialogInfoBinding(@NonNull NestedScrollView rootView, @NonNull TextView header,
      @NonNull TextView title, @NonNull TextView url) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind needs; the manual addView
    // below then requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run as header, title, url, with id updated first each time. If title and url were
    // both absent, the message would name title.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only once all three lookups have returned views.
      return new DialogInfoBinding((NestedScrollView) rootView, header, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
