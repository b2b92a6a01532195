/*
 * Keeps an EditText's password masking and the layout's end icon in step. setEditText attaches the
 * field and refreshes the icon, applyInitialMask masks password input types, and hidePassword
 * forces masking. isPasswordShown reads the current state from the transformation method, and icon
 * changes are pushed through inputLayout.refreshEndIconDrawableState.
 */
package unnamed;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.tornerix.android.tv.R;

/**
 * End-icon delegate that masks or unmasks password text in the attached EditText. Its supertype,
 * Material's end-icon delegate, is package-private there, so it stands alone and keeps the layout.
 */
public final class PasswordToggleDelegate {

    public final TextInputLayout inputLayout;

    public final ActionClickListener2 toggleListener;

    public int endIconResId = R.drawable.design_password_eye;

    public EditText editText;

    public PasswordToggleDelegate(TextInputLayout inputLayout, int endIconResId) {
        this.inputLayout = inputLayout;
        // The click listener is built once and handed out by getIconClickListener.
        toggleListener = new ActionClickListener2((byte) 10, this);

        // A zero resource id keeps the default eye drawable.
        if (endIconResId != 0) {
            this.endIconResId = endIconResId;
        }
    }

    public final void applyInitialMask() {
        if (editText != null) {
            int inputType = editText.getInputType();
            // A match needs exact equality on the whole input type, so a value that also carries
            // class or flag bits does not count here.
            if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                // If we already have a password style input type, mask the text now
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    public final void refreshEndIconState() {
        updateIcon();
    }

    public final View.OnClickListener getIconClickListener() {
        return toggleListener;
    }

    public final int getIconContentDescription() {
        return R.string.password_toggle_content_description;
    }

    public final boolean isCheckable() {
        return true;
    }

    public final int getIconResId() {
        return endIconResId;
    }

    public final boolean isPasswordShown() {
        // With no EditText attached, the password counts as shown.
        return !(editText != null
                && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    public final void hidePassword() {
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Refreshing right after attaching makes the icon reflect the new field.
        updateIcon();
    }

    public void updateIcon() {
        inputLayout.refreshEndIconDrawableState();
    }
}
