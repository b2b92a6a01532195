/*
 * Dialog click handler for a list of choices. It shows the picked item's toString in a Material
 * dropdown, hands the item to a callback, closes the dialog and moves focus back to the dropdown.
 */
package unnamed;

import android.content.DialogInterface;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.function.Consumer;

public final class ChoiceClickListener
implements DialogInterface.OnClickListener {

    public final Object[] choices;
    public final MaterialAutoCompleteTextView dropdown;
    public final Consumer callback;

    public ChoiceClickListener(Object[] objects, MaterialAutoCompleteTextView materialAutoCompleteTextView, Consumer consumer) {
        this.choices = objects;
        this.dropdown = materialAutoCompleteTextView;
        this.callback = consumer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        String[] entries = AiSubtitleSettingsActivity.ENTRIES;
        // Positions outside the array, such as the negative codes of dialog buttons, are ignored
        // and the dialog stays open.
        if (n >= 0 && n < this.choices.length) {
            Object object = this.choices[n];
            String label = object.toString();
            // Passing false as the filter argument sets the text without starting the dropdown's
            // filtering.
            this.dropdown.setText(label, false);
            this.callback.accept(object);
            // The dialog is dismissed before focus is requested, so focus lands on the dropdown
            // and not on the closing dialog.
            dialogInterface.dismiss();
            this.dropdown.requestFocus();
        }
    }

}
