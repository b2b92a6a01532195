/*
 * Handles the privacy screen's two buttons: the refusal is left to the activity, while agreeing
 * records it in settings before leaving for the home screen.
 */
package clicklisteners;

import android.content.Intent;
import android.view.View;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.PrivacyAgreementActivity;

// The privacy gate's buttons: kind 0 agrees and opens the home screen, kind 1 refuses.
public final class AgreementClickListener implements View.OnClickListener {

    private final PrivacyAgreementActivity activity;

    private final int kind;

    public AgreementClickListener(PrivacyAgreementActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 agrees, not only 0.
        if (kind == 1) {
            activity.disagree();
            return;
        }
        Prefers.put("privacy_agreed_v1", true);
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing removes the agreement screen from the back stack, so Back from home does not
        // return to it.
        activity.finish();
    }
}
