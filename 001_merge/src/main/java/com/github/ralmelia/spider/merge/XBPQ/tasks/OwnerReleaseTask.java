/*
 * Runnable that calls `TaskOwner.release` on the stored owner when run.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

public final class OwnerReleaseTask implements Runnable {
    public final TaskOwner owner;

    public OwnerReleaseTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskOwner.release(this.owner);
    }
}
