/*
 * A dialog fragment that configures one translation service, chosen by its enum name and an audio
 * flag passed as arguments. onCreate resolves the name to an AudioTranslationService or a
 * LocalTranslationService, and dismisses the dialog when neither matches. createDialog inflates
 * the view and makes the TextPresenter. onStart wires that presenter to the test and positive
 * buttons, and onDestroyView tears it down. save reports a successful change to the parent manager
 * as a fragment result.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogTranslationBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class TranslationServiceDialog extends BaseDialogFragment {

  public DialogTranslationBinding binding;
  public LocalTranslationService textService;
  public AudioTranslationService audioService;
  public TextPresenter textPresenter;

  public static void show(final FragmentManager manager, final String service, final boolean audio) {
    // Showing after the state is saved would throw, so the call is dropped. An existing fragment
    // with this tag means the dialog is already up, and a second copy is not added.
    if (manager.isStateSaved()) {
      return;
    }
    if (manager.findFragmentByTag("TranslationServiceDialog") != null) {
      return;
    }
    final Bundle args = new Bundle();
    args.putString("service", service);
    args.putBoolean("audio", audio);
    final TranslationServiceDialog dialog = new TranslationServiceDialog();
    dialog.setArguments(args);
    dialog.show(manager, "TranslationServiceDialog");
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final String service = this.requireArguments().getString("service");
    final boolean audio = this.requireArguments().getBoolean("audio");
    AudioTranslationService audioKind = null;
    LocalTranslationService textKind = null;
    // Only the enum that matches the audio flag is searched, so one service field stays null, and
    // an unmatched name leaves both null.
    if (audio) {
      for (final AudioTranslationService value : AudioTranslationService.values()) {
        if (value.name().equals(service)) {
          audioKind = value;
          break;
        }
      }
      this.audioService = audioKind;
    } else {
      for (final LocalTranslationService value2 : LocalTranslationService.values()) {
        if (value2.name().equals(service)) {
          textKind = value2;
          break;
        }
      }
      this.textService = textKind;
    }
    // Unknown service: close without showing
    if (this.textService == null && this.audioService == null) {
      // The presenter stays null in this case, so onStart returns early.
      this.setShowsDialog(false);
      this.dismissAllowingStateLoss();
    }
  }

  @Override
  protected final MaterialAlertDialogBuilder createDialog() {
    final MaterialAlertDialogBuilder builder = this.createDialogBuilder();
    final View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.view_translation_service, null, false);
    final DialogTranslationBinding newBinding = this.binding = DialogTranslationBinding.bind(view);
    this.textPresenter = new TextPresenter(newBinding, this.textService, this.audioService);
    // The title comes from whichever service is set, with the audio service checked first.
    builder.setTitle(this.audioService != null ? this.audioService.titleRes : this.textService.titleRes);
    // The buttons start with null listeners. onStart then sets its own click listeners on the
    // neutral and positive buttons, which replace the dialog's defaults, so a click does not close
    // the dialog by itself.
    builder.setNeutralButton(R.string.module_test, null);
    return builder.setView(newBinding.root).setPositiveButton(R.string.translation_save, null).setNegativeButton(R.string.dialog_negative, null);
  }

  @Override
  public final void onDestroyView() {
    // Pending work is cancelled and view references in the presenter are dropped before the
    // binding is released.
    if (this.textPresenter != null) {
      this.textPresenter.destroyed = true;
      this.textPresenter.cancelTest();
      this.textPresenter.testButton = null;
      this.textPresenter.binding.translationModelValue.dismissDropDown();
    }
    this.textPresenter = null;
    this.binding = null;
    super.onDestroyView();
  }

  // The positive button: a valid setting is saved, the change is posted once and the dialog closes.
  public final void save() {
    // Nothing happens while the presenter has pending work or when its save fails, and the dialog
    // stays open.
    if (this.textPresenter.pending != null || !this.textPresenter.save()) {
      return;
    }
    getParentFragmentManager().setFragmentResult("translation_service_changed", Bundle.EMPTY);
    dismiss();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The presenter doesn't exist when the service name was unknown.
    if (this.textPresenter == null) {
      return;
    }
    // The buttons are looked up here because super.onStart has shown the dialog, so its buttons
    // exist.
    final AlertDialog alertDialog = (AlertDialog) this.requireDialog();
    final Window window = alertDialog.getWindow();
    if (window != null) {
      window.setSoftInputMode(19);
    }
    // button3 is the neutral button: it becomes the presenter's test button and starts its test.
    final TextView textView = (TextView) alertDialog.findViewById(android.R.id.button3);
    this.textPresenter.testButton = textView;
    textView.setOnClickListener(v -> this.textPresenter.test());
    this.textPresenter.updateTestButton();
    ((TextView) alertDialog.findViewById(android.R.id.button1)).setOnClickListener(new ActionClickListener2((byte) 26, this));
    this.textPresenter.refreshModels();
  }
}
