/*
 * Runnable that calls `TaskOwner.close` on the stored owner when run.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

public final class OwnerCloseTask implements Runnable {
    public final TaskOwner owner;

    public OwnerCloseTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskOwner.close(this.owner);
    }
}
