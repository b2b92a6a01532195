package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Service;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the enabled flag and token of the one subtitle service named by the "service" argument.
 */
public final class SubtitleServiceDialog extends BaseDialogFragment2 {

  public PanelBinding binding;

  @EventHandler(threadMode = ThreadMode.MAIN)
  public void onServerEvent(ServerEvent event) {
    // A SETTING event fills in the key and saves at once, so the same validation applies as for a
    // manual save.
    if (event.type == EventType.SETTING) {
      ((TextInputEditText) binding.serviceKey).setText(event.value);
      saveSettings();
    }
  }

  @Override
  public final void bindListeners() {
    ((FrameLayout) binding.serviceEnabledRow).setOnClickListener(new ServiceClickListener(this, (byte) 0));
    ((MaterialSwitch) binding.serviceEnabled).setOnCheckedChangeListener(new CheckedListener((byte) 3, this));
    ((TextInputEditText) binding.serviceKey).addTextChangedListener(new TextListener((byte) 3, this));
    ((TextInputEditText) binding.serviceKey).setOnEditorActionListener(new EditorListener((byte) 7, this));
  }

  public final void saveSettings() {
    Sample service = Sample.ASSRT, current = Sample.valueOf(getArguments().getString("service"));
    boolean enabled = ((MaterialSwitch) binding.serviceEnabled).isChecked();
    Editable editable = ((TextInputEditText) binding.serviceKey).getText();
    // A null text counts as an empty key.
    String key = editable == null ? "" : ((TextInputEditText) binding.serviceKey).getText().toString();
    if (enabled) {
      Config config = Settings.instance.config;
      Service cfg = config == null ? Service.EMPTY : config.getService();
      String stored = cfg.getSubtitleToken(current.name());
      // A non-blank typed key wins; otherwise the configured token is checked, and services
      // without a token are checked against "".
      boolean useInput = current.needsToken && !key.trim().isEmpty();
      String token = useInput ? key.trim() : (current.needsToken ? stored : "");
      if (!current.isValid(token)) {
        // ASSRT gets its own message; every other service shows the generic invalid-key text.
        int msg = current == service ? R.string.subtitle_service_invalid_token : R.string.translation_invalid_key;
        ((TextInputLayout) binding.serviceKeyInput).setError(getResources().getText(msg));
        // On an invalid token the dialog stays open and nothing is saved.
        return;
      }
    }
    SharedPreferences.Editor editor = Prefers.getPrefers().edit().putBoolean(current.prefKey("enabled"), enabled);
    if (current.needsToken) {
      // ASSRT shares the "subtitle_search_token" key, and the trimmed key is saved even when
      // blank.
      editor.putString(current == service ? "subtitle_search_token" : current.prefKey("token"), key.trim());
    }
    editor.apply();
    ResultManager resultManager = getResultManager();
    Bundle bundle = new Bundle();
    bundle.putString("service", current.name());
    // The result is sent before dismissing, so listeners learn which service changed.
    resultManager.setResult("subtitle_service_changed", bundle);
    dismissDialog(false, false, false);
  }

  @Override
  public final void loadSettings() {
    Sample service = Sample.ASSRT, current = Sample.valueOf(getArguments().getString("service"));
    MaterialSwitch toggle = (MaterialSwitch) binding.serviceEnabled;
    Config config = Settings.instance.config;
    Service cfg = config == null ? Service.EMPTY : config.getService();
    String storedToken = cfg.getSubtitleToken(current.name());
    String prefToken = current.needsToken ? Prefers.getString(current == service ? "subtitle_search_token" : current.prefKey("token")).trim() : "";
    // A saved preference token overrides the configured token.
    String effectiveToken = current.needsToken ? (prefToken.isEmpty() ? storedToken : prefToken) : "";
    // Enabled by default when a usable token is available
    toggle.setChecked(Prefers.getBoolean(current.prefKey("enabled"), current.isValid(effectiveToken)));

    ((TextInputLayout) binding.serviceKeyInput).setVisibility(current.needsToken ? View.VISIBLE : View.GONE);
    if (current == service) ((TextInputLayout) binding.serviceKeyInput).setHint(R.string.subtitle_search_token_hint);
    // Only the preference token is shown, so a blank field falls back to the configured token on
    // save.
    String token = current.needsToken ? Prefers.getString(current == service ? "subtitle_search_token" : current.prefKey("token")).trim() : "";
    ((TextInputEditText) binding.serviceKey).setText(token);
    ((TextInputEditText) binding.serviceKey).setSelection(token.length());
  }

  @Override
  public final DialogBuilder onCreateDialog() {
    DialogBuilder builder = createDialogBuilder();
    View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.view_subtitle_service, null, false);
    int id = R.id.serviceEnabled;
    MaterialSwitch serviceEnabled = (MaterialSwitch) ViewLookup.findChildViewById(view, R.id.serviceEnabled);
    if (serviceEnabled != null) {
      // Each id is set before its lookup, so the failure message names the first missing view.
      id = R.id.serviceEnabledRow;
      FrameLayout serviceEnabledRow = (FrameLayout) ViewLookup.findChildViewById(view, R.id.serviceEnabledRow);
      if (serviceEnabledRow != null) {
        id = R.id.serviceKey;
        TextInputEditText serviceKey = (TextInputEditText) ViewLookup.findChildViewById(view, R.id.serviceKey);
        if (serviceKey != null) {
          id = R.id.serviceKeyInput;
          TextInputLayout serviceKeyInput = (TextInputLayout) ViewLookup.findChildViewById(view, R.id.serviceKeyInput);
          if (serviceKeyInput != null) {
            this.binding = new PanelBinding((NestedScrollView) view, serviceEnabled, serviceEnabledRow, serviceKey, serviceKeyInput, (byte) 23);
            builder.setTitle(Sample.valueOf(getArguments().getString("service")).titleRes);
            NestedScrollView root = (NestedScrollView) binding.root;
            Pattern pattern = PatternHolder.PATTERN;
            return builder.setView(root).setPositiveButton(R.string.translation_save, null).setNegativeButton(R.string.dialog_negative, null);
          }
        }
      }
    }
    Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  @Override
  public final void onDestroyView() {
    // The binding holds views, so it is dropped once they are destroyed.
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
    Pattern pattern = PatternHolder.PATTERN;
  }

  @Override
  public final void onStop() {
    Pattern pattern = PatternHolder.PATTERN;
    super.onStop();
  }
}
