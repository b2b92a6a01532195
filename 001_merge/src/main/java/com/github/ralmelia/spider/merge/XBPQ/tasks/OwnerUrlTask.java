/*
 * Runnable that passes its stored owner and URL string to `TaskOwner.handleUrl` when run.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

public final class OwnerUrlTask implements Runnable {
    public final TaskOwner owner;
    public final String url;

    public OwnerUrlTask(TaskOwner owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        TaskOwner.handleUrl(this.owner, this.url);
    }
}
