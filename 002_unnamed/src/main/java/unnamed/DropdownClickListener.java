/*
 * Click handler that closes the dropdown's own popup list and opens the settings activity's option
 * dialog instead. It passes along the options, the current value and the callback it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.function.Consumer;

public final class DropdownClickListener implements View.OnClickListener {
    public final AiSubtitleSettingsActivity activity;
    public final Consumer callback;
    public final MaterialAutoCompleteTextView dropdown;
    public final Object[] options;
    public final String value;

    public DropdownClickListener(AiSubtitleSettingsActivity aiSubtitleSettingsActivity, MaterialAutoCompleteTextView materialAutoCompleteTextView, Object[] objArr, String str, Consumer consumer) {
        this.activity = aiSubtitleSettingsActivity;
        this.dropdown = materialAutoCompleteTextView;
        this.options = objArr;
        this.value = str;
        this.callback = consumer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MaterialAutoCompleteTextView dropdown = this.dropdown;
        // Dismissed first, so the built-in list is not open while the dialog shows.
        dropdown.dismissDropDown();
        this.activity.showOptionDialog(dropdown, this.options, this.value, this.callback);
    }
}
