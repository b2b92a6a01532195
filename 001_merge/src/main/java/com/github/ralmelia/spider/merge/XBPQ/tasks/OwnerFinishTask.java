/*
 * Runnable that calls `TaskOwner.finish` on the stored owner when run.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

public final class OwnerFinishTask implements Runnable {
    public final TaskOwner owner;

    public OwnerFinishTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskOwner.finish(this.owner);
    }
}
