/*
 * Responds to a dialog being cancelled by handing an `OwnerRequestAltTask`, built from the stored
 * owner and request, to `Init.execute`. The listener keeps both references for its whole life and
 * passes them on unchanged.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

import android.content.DialogInterface;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.XBPQ.request.PendingRequest;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final TaskOwner owner;
    public final PendingRequest request;

    public CancelListener(TaskOwner owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        TaskOwner owner = this.owner;
        PendingRequest request = this.request;
        Init.execute(new OwnerRequestAltTask(owner, request));
    }
}
