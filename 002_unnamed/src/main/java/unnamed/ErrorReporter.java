/*
 * Small helpers for a form. One reruns an action after every text change in a set of inputs, one
 * sets a field error from a string resource, and one shows a message view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

// Input errors and status messages of a settings form.
public final class ErrorReporter {

    private ErrorReporter() {
    }

    // Runs the action after each edit of the inputs.
    public static void watchInputs(Runnable action, TextView... inputs) {
        for (TextView input : inputs) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after the edit has been applied, so the action reads the new text.
                    action.run();
                }
            });
        }
    }

    public static void showError(TextInputLayout layout, int resId) {
        layout.setError(layout.getContext().getString(resId));
    }

    public static void showMessage(View view, String message, boolean error) {
        // Only a TextView gets the text; any other view is just made visible.
        if (view instanceof TextView) ((TextView) view).setText(message);
        view.setVisibility(View.VISIBLE);
    }
}
