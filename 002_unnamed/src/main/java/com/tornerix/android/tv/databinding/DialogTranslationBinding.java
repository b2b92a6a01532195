/*
 * Binds the translation settings dialog. It holds an enable switch and its row; a ChatGPT account
 * block with a user text and two buttons; text inputs for account, key, model and custom model;
 * and a test result line. bind takes an already inflated view and looks up seventeen views in a
 * fixed order. It builds the binding only once all of them are found, so every @NonNull field
 * holds a real view. The first failed lookup ends the search and throws a NullPointerException
 * naming that id. The NestedScrollView root is exposed both as the public field root and through
 * getRoot.
 */
package com.tornerix.android.tv.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerix.android.tv.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class DialogTranslationBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final LinearLayoutCompat chatgptAccount;

  @NonNull
  public final MaterialButton chatgptAction;

  @NonNull
  public final MaterialButton chatgptManageUsage;

  @NonNull
  public final MaterialTextView chatgptUser;

  /**
   * Text inputs come in pairs: the TextInputEditText under its own name, and its TextInputLayout
   * under the same name plus Input. Each is looked up separately and stored as given.
   */
  @NonNull
  public final TextInputEditText translationAccount;

  @NonNull
  public final TextInputLayout translationAccountInput;

  @NonNull
  public final LinearLayoutCompat translationCredentials;

  @NonNull
  public final TextInputEditText translationCustomModel;

  @NonNull
  public final TextInputLayout translationCustomModelInput;

  @NonNull
  public final MaterialSwitch translationEnabled;

  @NonNull
  public final FrameLayout translationEnabledRow;

  @NonNull
  public final TextInputEditText translationKey;

  @NonNull
  public final TextInputLayout translationKeyInput;

  /**
   * Here the TextInputLayout carries the plain name and the MaterialAutoCompleteTextView is the
   * ...Value field, the reverse of the ...Input pattern above.
   */
  @NonNull
  public final TextInputLayout translationModel;

  @NonNull
  public final MaterialAutoCompleteTextView translationModelValue;

  @NonNull
  public final MaterialTextView translationTestResult;

  /**
   * Private, so bind is the only way to build one; it takes the sixteen kept views in lookup
   * order, with the label left out.
   */
  private DialogTranslationBinding(@NonNull NestedScrollView root, @NonNull LinearLayoutCompat chatgptAccount, @NonNull MaterialButton chatgptAction, @NonNull MaterialButton chatgptManageUsage, @NonNull MaterialTextView chatgptUser, @NonNull TextInputEditText translationAccount, @NonNull TextInputLayout translationAccountInput, @NonNull LinearLayoutCompat translationCredentials, @NonNull TextInputEditText translationCustomModel, @NonNull TextInputLayout translationCustomModelInput, @NonNull MaterialSwitch translationEnabled, @NonNull FrameLayout translationEnabledRow, @NonNull TextInputEditText translationKey, @NonNull TextInputLayout translationKeyInput, @NonNull TextInputLayout translationModel, @NonNull MaterialAutoCompleteTextView translationModelValue, @NonNull MaterialTextView translationTestResult) {
    this.root = root;
    this.chatgptAccount = chatgptAccount;
    this.chatgptAction = chatgptAction;
    this.chatgptManageUsage = chatgptManageUsage;
    this.chatgptUser = chatgptUser;
    this.translationAccount = translationAccount;
    this.translationAccountInput = translationAccountInput;
    this.translationCredentials = translationCredentials;
    this.translationCustomModel = translationCustomModel;
    this.translationCustomModelInput = translationCustomModelInput;
    this.translationEnabled = translationEnabled;
    this.translationEnabledRow = translationEnabledRow;
    this.translationKey = translationKey;
    this.translationKeyInput = translationKeyInput;
    this.translationModel = translationModel;
    this.translationModelValue = translationModelValue;
    this.translationTestResult = translationTestResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object as the public root field.
    return root;
  }

  /**
   * There is no inflate method here; the caller inflates the dialog layout and passes its root,
   * which must be a NestedScrollView.
   */
  @NonNull
  public static DialogTranslationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name. The label is
    // required but not kept.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the view that failed. If, say, both chatgptAction and translationKey are
    // absent, chatgptAction is looked up first and is the one reported.
    missingId: {
      id = R.id.chatgptAccount;
      LinearLayoutCompat chatgptAccount = ViewBindings.findChildViewById(rootView, id);
      if (chatgptAccount == null) {
        break missingId;
      }
      id = R.id.chatgptAction;
      MaterialButton chatgptAction = ViewBindings.findChildViewById(rootView, id);
      if (chatgptAction == null) {
        break missingId;
      }
      id = R.id.chatgptManageUsage;
      MaterialButton chatgptManageUsage = ViewBindings.findChildViewById(rootView, id);
      if (chatgptManageUsage == null) {
        break missingId;
      }
      id = R.id.chatgptUser;
      MaterialTextView chatgptUser = ViewBindings.findChildViewById(rootView, id);
      if (chatgptUser == null) {
        break missingId;
      }
      id = R.id.translationAccount;
      TextInputEditText translationAccount = ViewBindings.findChildViewById(rootView, id);
      if (translationAccount == null) {
        break missingId;
      }
      id = R.id.translationAccountInput;
      TextInputLayout translationAccountInput = ViewBindings.findChildViewById(rootView, id);
      if (translationAccountInput == null) {
        break missingId;
      }
      id = R.id.translationCredentials;
      LinearLayoutCompat translationCredentials = ViewBindings.findChildViewById(rootView, id);
      if (translationCredentials == null) {
        break missingId;
      }
      id = R.id.translationCustomModel;
      TextInputEditText translationCustomModel = ViewBindings.findChildViewById(rootView, id);
      if (translationCustomModel == null) {
        break missingId;
      }
      id = R.id.translationCustomModelInput;
      TextInputLayout translationCustomModelInput = ViewBindings.findChildViewById(rootView, id);
      if (translationCustomModelInput == null) {
        break missingId;
      }
      id = R.id.translationEnabled;
      MaterialSwitch translationEnabled = ViewBindings.findChildViewById(rootView, id);
      if (translationEnabled == null) {
        break missingId;
      }
      id = R.id.translationEnabledLabel;
      MaterialTextView translationEnabledLabel = ViewBindings.findChildViewById(rootView, id);
      if (translationEnabledLabel == null) {
        break missingId;
      }
      id = R.id.translationEnabledRow;
      FrameLayout translationEnabledRow = ViewBindings.findChildViewById(rootView, id);
      if (translationEnabledRow == null) {
        break missingId;
      }
      id = R.id.translationKey;
      TextInputEditText translationKey = ViewBindings.findChildViewById(rootView, id);
      if (translationKey == null) {
        break missingId;
      }
      id = R.id.translationKeyInput;
      TextInputLayout translationKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (translationKeyInput == null) {
        break missingId;
      }
      id = R.id.translationModel;
      TextInputLayout translationModel = ViewBindings.findChildViewById(rootView, id);
      if (translationModel == null) {
        break missingId;
      }
      id = R.id.translationModelValue;
      MaterialAutoCompleteTextView translationModelValue = ViewBindings.findChildViewById(rootView, id);
      if (translationModelValue == null) {
        break missingId;
      }
      id = R.id.translationTestResult;
      MaterialTextView translationTestResult = ViewBindings.findChildViewById(rootView, id);
      if (translationTestResult == null) {
        break missingId;
      }
      // The cast is unchecked: a root of another type throws ClassCastException here, after all
      // the lookups have passed.
      return new DialogTranslationBinding((NestedScrollView) rootView, chatgptAccount, chatgptAction, chatgptManageUsage, chatgptUser, translationAccount, translationAccountInput, translationCredentials, translationCustomModel, translationCustomModelInput, translationEnabled, translationEnabledRow, translationKey, translationKeyInput, translationModel, translationModelValue, translationTestResult);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/translationKey.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
