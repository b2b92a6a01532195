/*
 * Binds one row of a translation service list: the service name, a progress indicator and a status
 * icon. inflate creates the row from item_translation_service and hands it to bind. bind finds the
 * three children in order and throws on the first one absent, naming its id.
 */
package com.tornerix.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

public final class ItemTranslationServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final MaterialTextView serviceName;

  @NonNull
  public final CircularProgressIndicator serviceProgress;

  @NonNull
  public final AppCompatImageView serviceStatus;

  private ItemTranslationServiceBinding(@NonNull LinearLayoutCompat root, @NonNull MaterialTextView serviceName, @NonNull CircularProgressIndicator serviceProgress, @NonNull AppCompatImageView serviceStatus) {
    this.root = root;
    this.serviceName = serviceName;
    this.serviceProgress = serviceProgress;
    this.serviceStatus = serviceStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ItemTranslationServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row gets layout params for that container, while attachToRoot
    // stays false. Pass attachToParent false when the parent is a RecyclerView, which attaches
    // item views itself. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.item_translation_service, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Also usable on a row inflated elsewhere; the root must be a LinearLayoutCompat, or the final
   * cast throws ClassCastException.
   */
  @NonNull
  public static ItemTranslationServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.serviceName;
      MaterialTextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }
      id = R.id.serviceProgress;
      CircularProgressIndicator serviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (serviceProgress == null) {
        break missingId;
      }
      id = R.id.serviceStatus;
      AppCompatImageView serviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }
      return new ItemTranslationServiceBinding((LinearLayoutCompat) rootView, serviceName, serviceProgress, serviceStatus);
    }
    // Reached only through a break, with id left on the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

