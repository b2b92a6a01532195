/*
 * One presenter serves either a text service or an audio one: service is non-null for text,
 * otherwise audio is used, and every method branches on that. The constructor fills the form from
 * the registry entry, getConfig and getAudioConfig read it back trimmed, isValid marks the field
 * to fix, and save writes to the registry's preferences. test runs a SpeedTestRunner on its own
 * thread and posts the result back; pending holds the running test, so a second one can't start
 * and a late result from a cancelled or replaced run is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogTranslationBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one translation service in TranslationServiceDialog: text (a model, endpoint and
 * key) or audio (endpoint and key). The test runs the service's speed test with what is typed in
 * and shows the time or the failure.
 */
public final class TextPresenter {

    public final DialogTranslationBinding binding;
    public final LocalTranslationService service;
    public final AudioTranslationService audio;
    /**
     * Set from outside; updateTestButton does nothing until it is.
     */
    public TextView testButton;
    public SpeedTestRunner pending;
    /**
     * When true, a test result posted afterwards is ignored.
     */
    public boolean destroyed;

    public TextPresenter(DialogTranslationBinding binding, LocalTranslationService service, AudioTranslationService audio) {
        this.binding = binding;
        this.service = service;
        this.audio = audio;
        String endpoint;
        String key;
        if (service != null) {
            ServiceEntry entry = LocalServiceRegistry.entry(service);
            binding.translationEnabled.setChecked(entry.enabled);
            binding.translationModelValue.setText(entry.model);
            endpoint = entry.endpoint;
            key = entry.key;
        } else {
            AudioServiceEntry entry = TranslationRegistry.entry(audio);
            binding.translationEnabled.setChecked(entry.enabled);
            // An audio service has no model, so its model row is hidden.
            binding.translationModel.setVisibility(View.GONE);
            endpoint = entry.endpoint;
            key = entry.key;
        }
        binding.translationAccount.setText(endpoint);
        binding.translationKey.setText(key);
        // Clicking anywhere on the row toggles the switch, not only the switch itself.
        binding.translationEnabledRow.setOnClickListener(v -> binding.translationEnabled.toggle());
    }

    public static String text(TextView view) {
        // Null text reads as empty and outer spaces go; e.g. " abc " gives "abc".
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    // The models offered: the service's default and the one typed in.
    public final void refreshModels() {
        if (service == null) return;
        List<String> models = new ArrayList<>();
        models.add(service.defaultModel);
        String typed = text(binding.translationModelValue);
        // The typed model is added only if it is non-empty and differs from the default; typing
        // the default gives a one-item list.
        if (!typed.isEmpty() && !models.contains(typed)) models.add(typed);
        binding.translationModelValue.setAdapter(new ArrayAdapter<>(binding.root.getContext(), android.R.layout.simple_list_item_1, models));
    }

    public final ServiceEntry getConfig() {
        return new ServiceEntry(service, binding.translationEnabled.isChecked(), text(binding.translationModelValue), text(binding.translationAccount), text(binding.translationKey));
    }

    public final AudioServiceEntry getAudioConfig() {
        return new AudioServiceEntry(audio, binding.translationEnabled.isChecked(), text(binding.translationAccount), text(binding.translationKey));
    }

    // The service can't be used without its endpoint (and, but for CUSTOM, its key).
    public final boolean isValid() {
        // isConfigured alone decides; the errors below only point at the field to fix.
        boolean configured = service != null ? getConfig().isConfigured() : getAudioConfig().isConfigured();
        if (configured) return true;
        // With an empty endpoint only the endpoint gets an error; otherwise the error goes on the
        // key.
        if (text(binding.translationAccount).isEmpty()) binding.translationAccountInput.setError(binding.root.getContext().getString(R.string.translation_custom_invalid_url));
        else binding.translationKeyInput.setError(binding.root.getContext().getString(R.string.translation_invalid_key));
        return false;
    }

    public final void updateTestButton() {
        if (testButton == null) return;
        testButton.setEnabled(pending == null);
        // Disabled and showing the testing label while a test runs.
        testButton.setText(pending == null ? R.string.module_test : R.string.module_testing);
    }

    public final void test() {
        // One test at a time, and only with settings that pass isValid, which also shows the
        // error.
        if (pending != null || !isValid()) return;
        // The text test also takes the registry's language; the audio one only its config.
        SpeedTestRunner runner = service != null ? new SpeedTestRunner(getConfig(), LocalServiceRegistry.language()) : new SpeedTestRunner(getAudioConfig());
        pending = runner;
        updateTestButton();
        new Thread(() -> {
            String result;
            try {
                // runner.run() blocks on this worker thread; its value fills the passed message.
                result = App.instance.getString(R.string.translation_test_passed, runner.run());
            } catch (Exception e) {
                // Any exception shows the same failure text; its cause is not shown.
                result = App.instance.getString(R.string.module_test_failed);
            }
            String text = result;
            App.post(() -> {
                // Drops the result if the dialog is gone or the test was cancelled or replaced
                // since it started.
                if (destroyed || pending != runner) return;
                pending = null;
                binding.translationTestResult.setVisibility(View.VISIBLE);
                binding.translationTestResult.setText(text);
                updateTestButton();
            });
        }, "Translation service test").start();
    }

    public final void cancelTest() {
        // Clearing pending also makes the posted result of that run be ignored.
        if (pending != null) pending.cancel();
        pending = null;
    }

    /**
     * Saves the settings. Validation applies only when enabling; turning a service off always
     * saves. The values are stored per type under a "NAME_" prefix (the boolean as a string);
     * an audio service keeps its key under its key name.
     */
    public final boolean save() {
        boolean checked = binding.translationEnabled.isChecked();
        // Returning false leaves the preferences untouched and the error from isValid shown.
        if (checked && !isValid()) return false;
        if (service != null) {
            ServiceEntry config = getConfig();
            String prefix = service.name() + "_";
            // e.g. a service named X stores X_enabled as "true" or "false", then X_model,
            // X_endpoint and X_key, in one apply.
            LocalServiceRegistry.prefs().edit().putString(prefix + "enabled", Boolean.toString(checked)).putString(prefix + "model", config.model)
                    .putString(prefix + "endpoint", config.endpoint).putString(prefix + "key", config.key).apply();
        } else {
            AudioServiceEntry config = getAudioConfig();
            TranslationRegistry.prefs().edit().putString(audio.name() + "_enabled", Boolean.toString(checked))
                    .putString(audio.name() + "_endpoint", config.endpoint).putString(audio.keyName(), config.key).apply();
        }
        return true;
    }
}
