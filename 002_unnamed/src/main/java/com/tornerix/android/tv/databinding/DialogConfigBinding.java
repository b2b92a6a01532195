/*
 * Connects the dialog_config layout to typed fields: the text input layouts choose and input, the
 * text fields name and url, and the paste button. inflate builds the layout and hands its root to
 * bind. bind can also be called directly on a view already inflated from that layout. bind looks
 * up each child by id and throws before construction if any is absent, so every public field is
 * non-null once an instance exists.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogConfigBinding implements ViewBinding {

  /**
   * bind casts the given view to LinearLayout, so a layout with another root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout choose;

  @NonNull
  public final TextInputLayout input;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final MaterialButton paste;

  @NonNull
  public final TextInputEditText url;

  private DialogConfigBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout choose,
      @NonNull TextInputLayout input, @NonNull TextInputEditText name,
      @NonNull MaterialButton paste, @NonNull TextInputEditText url) {
    this.rootView = rootView;
    this.choose = choose;
    this.input = input;
    this.name = name;
    this.paste = paste;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, so bind gets
    // the view it expects, while parent still supplies layout params. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the view not found. Lookups run as
    // choose, input, name, paste, url; with both name and url absent, only name is reported.
    missingId: {
      id = R.id.choose;
      TextInputLayout choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.paste;
      MaterialButton paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.url;
      TextInputEditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new DialogConfigBinding((LinearLayout) rootView, choose, input, name, paste, url);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
