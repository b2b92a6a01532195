/*
 * Builds a dialog from whatever QR bitmaps VipQrCache already holds for the member. It never
 * creates codes itself, so QrPrefetchTask must have stored them beforehand. Codes are laid out
 * side by side in a LinearLayout, or replaced by a message when none exist.
 */
package com.tornerix.android.tv.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.util.VipQrCache;
import com.tornerix.android.tv.vip.VipManager;

// Recharge: the monthly and yearly payment QR codes, or a notice when the server offers none.
public final class ActivateVipDialog {

    public static void show(Activity activity) {
        String memberId = VipManager.getInstance().getMemberId();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity).setTitle(R.string.vip_recharge).setPositiveButton(android.R.string.ok, null);
        LinearLayout codes = new LinearLayout(activity);
        // Monthly is visited first, so its code comes before the yearly one in the horizontal row.
        for (boolean monthly : new boolean[]{true, false}) {
            Bitmap qr = VipQrCache.getQr(memberId, monthly);
            // A plan not yet cached is simply left out; with one missing, the dialog shows a
            // single code.
            if (qr == null) continue;
            ImageView image = new ImageView(activity);
            image.setImageBitmap(qr);
            codes.addView(image);
        }
        // Message and custom view are mutually exclusive here, so an empty row is never shown.
        if (codes.getChildCount() == 0) builder.setMessage(R.string.vip_recharge_unavailable);
        else builder.setView(codes);
        builder.show();
    }
}
