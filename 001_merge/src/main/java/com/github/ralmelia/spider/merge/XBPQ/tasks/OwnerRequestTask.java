/*
 * Runnable that passes its stored owner and pending request to `TaskOwner.request` when run, so
 * the call can be scheduled for later.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

import com.github.ralmelia.spider.merge.XBPQ.request.PendingRequest;

public final class OwnerRequestTask implements Runnable {
    public final TaskOwner owner;
    public final PendingRequest request;

    public OwnerRequestTask(TaskOwner owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        TaskOwner.request(this.owner, this.request);
    }
}
