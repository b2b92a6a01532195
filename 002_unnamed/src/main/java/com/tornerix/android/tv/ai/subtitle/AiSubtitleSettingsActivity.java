/*
 * Drives the AI-subtitle settings screen. getBinding inflates the layout, initView draws the
 * current state and initEvent wires each button, most of them to a SubtitleSettingsClickListener
 * numbered by action. refresh is the one place that rereads the stored language into model. It
 * also sets which model buttons are enabled, from ModelManager's availability check and its
 * downloading flag. toggle and the language dialog call refresh after changing state, and setBusy
 * and onSaved lock and unlock save around a save.
 */
package com.tornerix.android.tv.ai.subtitle;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ActivityAiSubtitleSettingsBinding;
import com.tornerix.android.tv.ui.base.BaseActivity;

import java.util.Objects;
import java.util.function.Consumer;

import unnamed.AiSubtitleViews;
import unnamed.ChoiceClickListener;
import unnamed.ChoiceClickListener2;
import unnamed.FeatureFlags;
import unnamed.ModelManager;
import unnamed.SubtitleModel;
import unnamed.SubtitleSettingsClickListener;
import unnamed.SubtitleShowListener;
import unnamed.TranslationTester;

/**
 * The AI-subtitle settings, opened from the player settings (PlayerSettingClickListener action 5):
 * on/off (ai_subtitle_enabled), the language (ai_subtitle_language, ChoiceClickListener2), its model
 * (download, delete), a translation test of a sample phrase, the tokens mtran_token and api_key, and
 * save, which reloads the AI subtitles with what is stored. The buttons are SubtitleSettingsClickListener
 * actions: 0 download, 1 and 3 language, 2 delete, 4 test, 5 and 6 tokens, 7 save.
 */
public class AiSubtitleSettingsActivity extends BaseActivity {

    // Read by PlayerSettingClickListener and ChoiceClickListener without use (class-init leftovers).
    public static final String[] OPTIONS = new String[0];
    public static final String[] ENTRIES = new String[0];

    /**
     * initView and initEvent both use this field, so getBinding has to have run before either of
     * them.
     */
    public ActivityAiSubtitleSettingsBinding binding;
    /**
     * The language shown on screen. refresh resets it from the stored setting, so it is current
     * only after a refresh.
     */
    public SubtitleModel model;
    public final ModelManager modelManager = ModelManager.getInstance();
    public final TranslationTester tester = new TranslationTester();

    // The stored language; an unknown or unset value is the first.
    public static SubtitleModel currentModel() {
        // equals is called on the enum's language, so a null setting fails every match instead of
        // throwing.
        String language = Prefers.getString("ai_subtitle_language");
        for (SubtitleModel model : SubtitleModel.values()) if (model.language.equals(language)) return model;
        return SubtitleModel.values()[0];
    }

    public static String label(Context context, SubtitleModel model) {
        // Indexed by ordinal, so the ai_subtitle_languages array must list its labels in
        // SubtitleModel's declaration order and be at least as long. Reordering either one breaks
        // the pairing.
        return context.getResources().getStringArray(R.array.ai_subtitle_languages)[model.ordinal()];
    }

    // The code shows only that every option dialog is styled as it shows; it keeps the theme's look.
    public static void styleDialog(AlertDialog dialog) {
    }

    @Override
    protected ViewBinding getBinding() {
        return binding = ActivityAiSubtitleSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void initEvent() {
        binding.enabled.setOnClickListener(view -> toggle());
        binding.downloadButton.setOnClickListener(new SubtitleSettingsClickListener(this, 0));
        binding.language.setOnClickListener(new SubtitleSettingsClickListener(this, 1));
        binding.deleteButton.setOnClickListener(new SubtitleSettingsClickListener(this, 2));
        binding.modelButton.setOnClickListener(new SubtitleSettingsClickListener(this, 3));
        binding.detectButton.setOnClickListener(new SubtitleSettingsClickListener(this, 4));
        binding.mtranToken.setOnClickListener(new SubtitleSettingsClickListener(this, 5));
        binding.apiKey.setOnClickListener(new SubtitleSettingsClickListener(this, 6));
        binding.saveButton.setOnClickListener(new SubtitleSettingsClickListener(this, 7));
    }

    @Override
    protected void onDestroy() {
        tester.reset();
        super.onDestroy();
    }

    // On/off; save applies it. A language whose model is missing can't be on, as in ChoiceClickListener2.
    private void toggle() {
        // The new state is the opposite of what FeatureFlags reports now, so the switch flips from
        // the stored setting rather than from the view.
        boolean on = !FeatureFlags.isEnabled();
        // Checks model as refresh last set it. Turning on is refused while that model is missing;
        // turning off is always allowed.
        if (on && !modelManager.isAvailable(model)) {
            AiSubtitleViews.showUnavailable(this, model);
            return;
        }
        Prefers.put("ai_subtitle_enabled", on);
        // Redraws from storage so the summary shows the value just written.
        refresh();
    }

    public void refresh() {
        model = currentModel();
        AiSubtitleViews.updateSummary(binding.enabledText, binding.languageText);
        boolean available = modelManager.isAvailable(model);
        boolean downloading = modelManager.downloading.get();
        // An idle manager enables exactly one of download and delete: download when the model is
        // missing, delete when it is present. While any download runs, both are off; for example
        // available=false with downloading=true disables both.
        binding.downloadButton.setEnabled(!available && !downloading);
        binding.deleteButton.setEnabled(available && !downloading);
        // The test stays enabled whatever the model state.
        binding.detectButton.setEnabled(true);
    }

    public void setBusy(boolean busy) {
        // Only save is locked; the other buttons stay usable while a save runs.
        binding.saveButton.setEnabled(!busy);
    }

    public void onSaved() {
        setBusy(false);
    }

    public void showModelPicker() {
        SubtitleModel[] models = SubtitleModel.values();
        String[] labels = new String[models.length];
        for (int i = 0; i < models.length; i++) labels[i] = label(this, models[i]);
        // The current model's ordinal marks the checked row, the same index that label uses.
        // ChoiceClickListener2 is handed refresh to call after a pick.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).setTitle(R.string.ai_subtitle_language)
                .setSingleChoiceItems(labels, model.ordinal(), new ChoiceClickListener2(models, this, binding.enabledText, binding.languageText, this::refresh))
                .create();
        // Passes 1, the same value showOptionDialog passes when a row is checked.
        dialog.setOnShowListener(new SubtitleShowListener(this, dialog, 1));
        dialog.show();
    }

    // A dropdown's choices in a dialog; the row of value is checked and takes the focus.
    public void showOptionDialog(MaterialAutoCompleteTextView dropdown, Object[] options, String value, Consumer callback) {
        String[] labels = new String[options.length];
        // Stays -1 when no label equals value, and the single-choice list takes -1 as no row
        // checked.
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            // Options are matched by their toString text, so with duplicate texts the last one
            // wins. For labels ["Auto","On","On"] and value "On", checked ends at 2.
            labels[i] = options[i].toString();
            if (Objects.equals(labels[i], value)) checked = i;
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).setSingleChoiceItems(labels, checked, new ChoiceClickListener(options, dropdown, callback)).create();
        // Passes 1 only when a row is checked and 0 otherwise, so the show listener knows whether
        // there is a row to focus.
        dialog.setOnShowListener(new SubtitleShowListener(this, dialog, checked >= 0 ? 1 : 0));
        dialog.show();
    }
}
