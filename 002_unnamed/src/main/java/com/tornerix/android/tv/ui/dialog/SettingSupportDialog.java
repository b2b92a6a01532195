/*
 * Shows a one-button dialog whose message fills vip_support_message with the member id.
 * getMemberId creates and stores an id on first use, so there is always one to show.
 */
package com.tornerix.android.tv.ui.dialog;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.vip.VipManager;

// Support: the member id to quote when asking for help.
public final class SettingSupportDialog {

    public static void show(Activity activity) {
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.vip_support).setMessage(activity.getString(R.string.vip_support_message, VipManager.getInstance().getMemberId())).setPositiveButton(android.R.string.ok, null).show();
    }
}
