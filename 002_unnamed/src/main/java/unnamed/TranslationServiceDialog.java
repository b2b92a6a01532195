package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.regex.Pattern;

/**
 * Configures one translation service, either text or audio, named by the arguments that show()
 * sets.
 */
public final class TranslationServiceDialog extends BaseDialogFragment2 {

  public DialogTranslationBinding binding;
  public LocalTranslationService textService;
  public Kind audioService;
  public TextPresenter textPresenter;
  public AudioServicePresenter audioPresenter;

  /**
   * Showing after state is saved would commit a fragment transaction during state loss. The tag
   * check keeps repeated calls from stacking dialogs.
   */
  public static void show(final CommandStack manager, final String service, final boolean audio) {
    if (manager.isStateSaved()) {
      return;
    }
    // This tag must match the one passed to dialog.show below.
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
    Kind audioKind = null;
    LocalTranslationService textKind = null;
    if (audio) {
      // Matches the enum constant by exact name. An unknown name leaves the field null.
      for (final Kind value : Kind.values()) {
        if (value.name().equals(service)) {
          audioKind = value;
          break;
        }
      }
      // At most one of audioService and textService is set.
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
      // Both presenters stay null in this case, so onStart returns early.
      this.showsDialog = false;
      this.dismissInternal(false, false, false);
    }
  }

  @Override
  public final AlertDialogBuilder onCreateDialog() {
    final AlertDialogBuilder builder = this.createDialogBuilder();
    // Inflated without a parent. setView attaches it later.
    final View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.view_translation_service, null, false);
    // id always holds the last view looked up, so the message below names the first view that was
    // missing.
    int id = R.id.chatgptAccount;
    final LinearLayoutCompat chatgptAccount = (LinearLayoutCompat) ViewFinder.findChild(view, R.id.chatgptAccount);
    if (chatgptAccount != null) {
      id = R.id.chatgptAction;
      final MaterialButton chatgptAction = (MaterialButton) ViewFinder.findChild(view, R.id.chatgptAction);
      if (chatgptAction != null) {
        id = R.id.chatgptManageUsage;
        final MaterialButton chatgptManageUsage = (MaterialButton) ViewFinder.findChild(view, R.id.chatgptManageUsage);
        if (chatgptManageUsage != null) {
          id = R.id.chatgptUser;
          final MaterialTextView chatgptUser = (MaterialTextView) ViewFinder.findChild(view, R.id.chatgptUser);
          if (chatgptUser != null) {
            id = R.id.translationAccount;
            final TextInputEditText translationAccount = (TextInputEditText) ViewFinder.findChild(view, R.id.translationAccount);
            if (translationAccount != null) {
              id = R.id.translationAccountInput;
              final TextInputLayout translationAccountInput = (TextInputLayout) ViewFinder.findChild(view, R.id.translationAccountInput);
              if (translationAccountInput != null) {
                id = R.id.translationCredentials;
                final LinearLayoutCompat translationCredentials = (LinearLayoutCompat) ViewFinder.findChild(view, R.id.translationCredentials);
                if (translationCredentials != null) {
                  id = R.id.translationCustomModel;
                  final TextInputEditText translationCustomModel = (TextInputEditText) ViewFinder.findChild(view, R.id.translationCustomModel);
                  if (translationCustomModel != null) {
                    id = R.id.translationCustomModelInput;
                    final TextInputLayout translationCustomModelInput = (TextInputLayout) ViewFinder.findChild(view, R.id.translationCustomModelInput);
                    if (translationCustomModelInput != null) {
                      id = R.id.translationEnabled;
                      final MaterialSwitch translationEnabled = (MaterialSwitch) ViewFinder.findChild(view, R.id.translationEnabled);
                      if (translationEnabled != null) {
                        id = R.id.translationEnabledLabel;
                        // The label is required but not kept in the binding.
                        if ((MaterialTextView) ViewFinder.findChild(view, R.id.translationEnabledLabel) != null) {
                          id = R.id.translationEnabledRow;
                          final FrameLayout translationEnabledRow = (FrameLayout) ViewFinder.findChild(view, R.id.translationEnabledRow);
                          if (translationEnabledRow != null) {
                            id = R.id.translationKey;
                            final TextInputEditText translationKey = (TextInputEditText) ViewFinder.findChild(view, R.id.translationKey);
                            if (translationKey != null) {
                              id = R.id.translationKeyInput;
                              final TextInputLayout translationKeyInput = (TextInputLayout) ViewFinder.findChild(view, R.id.translationKeyInput);
                              if (translationKeyInput != null) {
                                id = R.id.translationModel;
                                final TextInputLayout translationModel = (TextInputLayout) ViewFinder.findChild(view, R.id.translationModel);
                                if (translationModel != null) {
                                  id = R.id.translationModelValue;
                                  final MaterialAutoCompleteTextView translationModelValue = (MaterialAutoCompleteTextView) ViewFinder.findChild(view, R.id.translationModelValue);
                                  if (translationModelValue != null) {
                                    id = R.id.translationTestResult;
                                    final MaterialTextView translationTestResult = (MaterialTextView) ViewFinder.findChild(view, R.id.translationTestResult);
                                    if (translationTestResult != null) {
                                      final DialogTranslationBinding newBinding = this.binding = new DialogTranslationBinding((NestedScrollView) view,
                                          chatgptAccount, chatgptAction, chatgptManageUsage, chatgptUser, translationAccount,
                                          translationAccountInput, translationCredentials, translationCustomModel,
                                          translationCustomModelInput, translationEnabled, translationEnabledRow, translationKey,
                                          translationKeyInput, translationModel, translationModelValue, translationTestResult);
                                      // audioService wins when it is set. Otherwise textService is
                                      // non-null, because onCreate dismisses when both are null.
                                      if (this.audioService != null) {
                                        this.audioPresenter = new AudioServicePresenter(newBinding, this.audioService);
                                        builder.setTitle(this.audioService.titleRes);
                                      } else {
                                        final CommandStack manager = this.getHostManager();
                                        this.textPresenter = new TextPresenter(this.binding, this.textService, new ManagerAction(manager, (byte) 1));
                                        builder.setTitle(this.textService.titleRes);
                                      }
                                      final NestedScrollView root = (NestedScrollView) this.binding.root;
                                      // The neutral button runs the test. onStart replaces its
                                      // click handling.
                                      builder.setNeutralButton(R.string.module_test);
                                      return builder.setView(root).setPositiveButton(R.string.translation_save, null).setNegativeButton(R.string.dialog_negative, null);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reports the resource name of the first missing view, for example the id for translationKey
    // if that lookup returned null.
    ErrorHelper.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  @Override
  public final void onDestroyView() {
    // Pending work is cancelled and view references in the presenters are dropped before the
    // binding is released.
    if (this.textPresenter != null) {
      this.textPresenter.destroyed = true;
      App.removeCallbacks(this.textPresenter.pendingTask);
      this.textPresenter.cancelTest();
      this.textPresenter.cancelModelLoad();
      // testButton is set in onStart and must not outlive the view.
      this.textPresenter.testButton = null;
      ((MaterialAutoCompleteTextView)this.textPresenter.binding.modelValue).dismissDropDown();
      if (this.textPresenter.popup != null) {
        this.textPresenter.popup.dismiss();
      }
      this.textPresenter.popup = null;
    }
    if (this.audioPresenter != null) {
      this.audioPresenter.cancelProbe();
      this.audioPresenter.lastHistory = null;
    }
    this.textPresenter = null;
    this.audioPresenter = null;
    this.binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Neither presenter exists when the service name was unknown.
    if (this.textPresenter == null && this.audioPresenter == null) {
      return;
    }
    final ServiceAlertDialog alertDialog = (ServiceAlertDialog)this.requireDialog();
    final Window window = alertDialog.getWindow();
    if (window != null) {
      window.setSoftInputMode(19);
    }
    // button3 is the dialog's neutral button and button1 is the positive one.
    final TextView textView = (TextView)alertDialog.findViewById(android.R.id.button3);
    if (this.textPresenter != null) {
      this.textPresenter.testButton = textView;
      textView.setOnClickListener(new TextTestClickListener(this.textPresenter, (byte) 0));
      this.textPresenter.updateTestButton();
    } else {
      // The audio presenter keeps the test button in lastHistory.
      this.audioPresenter.lastHistory = textView;
      textView.setOnClickListener(new AudioTestClickListener(this.audioPresenter, (byte) 0));
      this.audioPresenter.updateTestButton();
    }
    ((TextView)alertDialog.findViewById(android.R.id.button1)).setOnClickListener(new ActionClickListener2((byte) 26, this));
    Pattern pattern = DeviceUtil.pattern;
    if (this.textPresenter != null) {
      // Models are refreshed on every start, and only for text services.
      this.textPresenter.refreshModels();
    }
  }
}
