/*
 * Shows a dialog that turns one subtitle service on or off and edits its key, with the service
 * picked by the name in the "service" argument. createDialog inflates and binds the view. initData
 * fills the switch and the key field from preferences, using the config token as a fallback, and
 * initEvent wires the inputs. saveSettings checks the token, writes preferences, reports the
 * service to the parent fragment and dismisses. Between onStart and onStop a SETTING event fills
 * the key and saves.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ViewSubtitleServiceBinding;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Service;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SubtitleServiceDialog extends BaseDialogFragment {

  /**
   * Set in createDialog and cleared in onDestroyView, so other methods may use it only between the
   * two.
   */
  public ViewSubtitleServiceBinding binding;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onServerEvent(ServerEvent event) {
    // Other event types are ignored. The value replaces the typed key and goes through
    // saveSettings, which may leave the dialog open with an error.
    if (event.type == EventType.SETTING) {
      ((TextInputEditText) binding.serviceKey).setText(event.value);
      saveSettings();
    }
  }

  @Override
  protected final void initEvent() {
    // The row toggles the switch; a change of the switch or the key clears the error; Done saves.
    ((FrameLayout) binding.serviceEnabledRow).setOnClickListener(new ServiceClickListener(this, (byte) 0));
    ((MaterialSwitch) binding.serviceEnabled).setOnCheckedChangeListener(new CheckedListener((byte) 3, this));
    ((TextInputEditText) binding.serviceKey).addTextChangedListener(new TextListener((byte) 3, this));
    ((TextInputEditText) binding.serviceKey).setOnEditorActionListener(new EditorListener((byte) 7, this));
  }

  public final void saveSettings() {
    Sample service = Sample.ASSRT, current = Sample.valueOf(getArguments().getString("service"));
    boolean enabled = ((MaterialSwitch) binding.serviceEnabled).isChecked();
    Editable editable = ((TextInputEditText) binding.serviceKey).getText();
    // A missing Editable yields an empty key rather than null.
    String key = editable == null ? "" : ((TextInputEditText) binding.serviceKey).getText().toString();
    if (enabled) {
      Config config = Settings.instance.config;
      Service cfg = config == null ? Service.EMPTY : config.getService();
      String stored = cfg.getSubtitleToken(current.name());
      // Typed text wins when the service needs a token, so "  abc " gives "abc". A blank field
      // falls back to the config token, and services without tokens check "". A disabled switch
      // skips the check.
      boolean useInput = current.needsToken && !key.trim().isEmpty();
      String token = useInput ? key.trim() : (current.needsToken ? stored : "");
      if (!current.isValid(token)) {
        // ASSRT gets the subtitle-token message and every other service the translation-key one;
        // returning keeps the dialog open.
        int msg = current == service ? R.string.subtitle_service_invalid_token : R.string.translation_invalid_key;
        ((TextInputLayout) binding.serviceKeyInput).setError(getResources().getText(msg));
        return;
      }
    }
    SharedPreferences.Editor editor = Prefers.getPrefers().edit().putBoolean(current.prefKey("enabled"), enabled);
    if (current.needsToken) {
      // ASSRT keeps its token under the shared "subtitle_search_token" key, other services under
      // their own prefKey("token"). The trimmed input is written even when it is empty.
      editor.putString(current == service ? "subtitle_search_token" : current.prefKey("token"), key.trim());
    }
    editor.apply();
    Bundle bundle = new Bundle();
    bundle.putString("service", current.name());
    // The parent receives the service name under "subtitle_service_changed" before the dialog
    // closes.
    getParentFragmentManager().setFragmentResult("subtitle_service_changed", bundle);
    dismiss();
  }

  @Override
  protected final void initData() {
    Sample service = Sample.ASSRT, current = Sample.valueOf(getArguments().getString("service"));
    MaterialSwitch toggle = (MaterialSwitch) binding.serviceEnabled;
    Config config = Settings.instance.config;
    Service cfg = config == null ? Service.EMPTY : config.getService();
    String storedToken = cfg.getSubtitleToken(current.name());
    String prefToken = current.needsToken ? Prefers.getString(current == service ? "subtitle_search_token" : current.prefKey("token")).trim() : "";
    // A saved preference token wins over the config one, so pref "" with config "t" gives "t".
    // This only sets the switch default when no enabled flag is saved.
    String effectiveToken = current.needsToken ? (prefToken.isEmpty() ? storedToken : prefToken) : "";
    // Enabled by default when a usable token is available
    toggle.setChecked(Prefers.getBoolean(current.prefKey("enabled"), current.isValid(effectiveToken)));

    ((TextInputLayout) binding.serviceKeyInput).setVisibility(current.needsToken ? View.VISIBLE : View.GONE);
    if (current == service) ((TextInputLayout) binding.serviceKeyInput).setHint(R.string.subtitle_search_token_hint);
    // The field shows only the preference token, so a token present only in config leaves it
    // empty.
    String token = current.needsToken ? Prefers.getString(current == service ? "subtitle_search_token" : current.prefKey("token")).trim() : "";
    ((TextInputEditText) binding.serviceKey).setText(token);
    ((TextInputEditText) binding.serviceKey).setSelection(token.length());
  }

  @Override
  protected final MaterialAlertDialogBuilder createDialog() {
    MaterialAlertDialogBuilder builder = createDialogBuilder();
    View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.view_subtitle_service, null, false);
    this.binding = ViewSubtitleServiceBinding.bind(view);
    builder.setTitle(Sample.valueOf(getArguments().getString("service")).titleRes);
    // The null positive listener is replaced in onStart, once the button exists.
    return builder.setView(binding.root).setPositiveButton(R.string.translation_save, null).setNegativeButton(R.string.dialog_negative, null);
  }

  @Override
  public final void onDestroyView() {
    binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onStart() {
    super.onStart();
    AlertDialog dialog = (AlertDialog)getDialog();
    ((TextView)dialog.findViewById(android.R.id.button1)).setOnClickListener(new ServiceClickListener(this, (byte) 1));
    Window window = dialog.getWindow();
    if (window != null) window.setSoftInputMode(19);
    // The guard avoids registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override
  public final void onStop() {
    // Unregistering here comes before onDestroyView clears binding, so no event arrives after it
    // is null.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
}
