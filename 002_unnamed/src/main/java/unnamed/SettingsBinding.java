/*
 * Holds final references to 24 views of one inflated layout so callers reach them without lookups.
 * The class has no behavior beyond storing the references once in the constructor and returning
 * the root.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot as the binding's root view.
     */
    public final LinearLayoutCompat rootView;
    /**
     * The text fields are titleInput, urlInput, valueInput and keyInput; only title and value also
     * have a TextInputLayout field here.
     */
    public final TextInputEditText titleInput;
    public final TextInputLayout titleLayout;
    /**
     * The buttons are saveButton, cancelButton, okButton, deleteButton, closeButton and
     * resetButton; this class sets no listeners on them.
     */
    public final MaterialButton saveButton;
    public final TextInputEditText urlInput;
    /**
     * The switches are enableSwitch, autoSwitch and flagSwitch.
     */
    public final MaterialSwitch enableSwitch;
    public final MaterialButton cancelButton;
    public final MaterialButton okButton;
    public final MaterialSwitch autoSwitch;
    /**
     * The dropdown fields are typeDropdown, firstDropdown, secondDropdown and keyDropdown.
     */
    public final MaterialAutoCompleteTextView typeDropdown;
    public final MaterialTextView headerText;
    /**
     * optionsLayout and rowLayout are containers of the same LinearLayoutCompat type as the root.
     */
    public final LinearLayoutCompat optionsLayout;
    public final MaterialAutoCompleteTextView firstDropdown;
    public final MaterialAutoCompleteTextView secondDropdown;
    public final LinearLayoutCompat rowLayout;
    public final TextInputEditText valueInput;
    public final TextInputLayout valueLayout;
    public final MaterialButton deleteButton;
    public final TextInputEditText keyInput;
    public final MaterialAutoCompleteTextView keyDropdown;
    public final MaterialButton closeButton;
    public final MaterialButton resetButton;
    public final MaterialTextView footerText;
    public final MaterialSwitch flagSwitch;

    /**
     * Arguments come in field order and are stored without checks, so any null view is kept as
     * given.
     */
    public SettingsBinding(
            LinearLayoutCompat rootView,
            TextInputEditText titleInput,
            TextInputLayout titleLayout,
            MaterialButton saveButton,
            TextInputEditText urlInput,
            MaterialSwitch enableSwitch,
            MaterialButton cancelButton,
            MaterialButton okButton,
            MaterialSwitch autoSwitch,
            MaterialAutoCompleteTextView typeDropdown,
            MaterialTextView headerText,
            LinearLayoutCompat optionsLayout,
            MaterialAutoCompleteTextView firstDropdown,
            MaterialAutoCompleteTextView secondDropdown,
            LinearLayoutCompat rowLayout,
            TextInputEditText valueInput,
            TextInputLayout valueLayout,
            MaterialButton deleteButton,
            TextInputEditText keyInput,
            MaterialAutoCompleteTextView keyDropdown,
            MaterialButton closeButton,
            MaterialButton resetButton,
            MaterialTextView footerText,
            MaterialSwitch flagSwitch) {
        this.rootView = rootView;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.saveButton = saveButton;
        this.urlInput = urlInput;
        this.enableSwitch = enableSwitch;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.autoSwitch = autoSwitch;
        this.typeDropdown = typeDropdown;
        this.headerText = headerText;
        this.optionsLayout = optionsLayout;
        this.firstDropdown = firstDropdown;
        this.secondDropdown = secondDropdown;
        this.rowLayout = rowLayout;
        this.valueInput = valueInput;
        this.valueLayout = valueLayout;
        this.deleteButton = deleteButton;
        this.keyInput = keyInput;
        this.keyDropdown = keyDropdown;
        this.closeButton = closeButton;
        this.resetButton = resetButton;
        this.footerText = footerText;
        this.flagSwitch = flagSwitch;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
