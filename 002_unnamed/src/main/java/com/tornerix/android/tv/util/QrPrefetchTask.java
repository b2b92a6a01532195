/*
 * A background job that fills VipQrCache for one member and one plan. It asks MembershipServer for
 * the payment link and encodes it as a QR bitmap.
 */
package com.tornerix.android.tv.util;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.tornerix.android.tv.vip.MembershipServer;

// Makes a plan's payment QR code (kind 3 = month, 4 = year) and puts it in VipQrCache.
public final class QrPrefetchTask implements Runnable {

    private final String memberId;
    private final int kind;

    public QrPrefetchTask(String memberId, int kind) {
        this.memberId = memberId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 3 is treated as yearly.
        boolean monthly = kind == 3;
        // A code already cached is kept, so repeated runs do no network or encoding work.
        if (VipQrCache.getQr(memberId, monthly) != null) return;
        String link = MembershipServer.payLink(memberId, monthly);
        if (link == null) return;
        try {
            // 400×400 pixels. An encoding failure is swallowed, which leaves that plan absent from
            // the cache.
            VipQrCache.put(memberId, monthly, new BarcodeEncoder().encodeBitmap(link, BarcodeFormat.QR_CODE, 400, 400));
        } catch (Exception ignored) {
        }
    }
}
