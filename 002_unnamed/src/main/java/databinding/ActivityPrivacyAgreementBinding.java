/*
 * Holds the privacy agreement layout's LinearLayout root, returned by getRoot, and its agree and
 * disagree buttons, ready for the screen showing it to attach handlers.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

// Binding of layout activity_privacy_agreement.
public final class ActivityPrivacyAgreementBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button agree;

    public final Button disagree;

    public ActivityPrivacyAgreementBinding(int variant, LinearLayout rootView, Button agree, Button disagree) {
        this.rootView = rootView;
        this.agree = agree;
        this.disagree = disagree;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
