/*
 * Click handler that turns the index fixed at construction into a LogTask mode and submits that
 * task to the activity's executor.
 */
package com.github.ralmelia.spider.merge.HBPQ.debug;

import android.view.View;

import com.github.ralmelia.debug.MainActivity;

/**
 * 点击事件监听
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; any value outside 0 to 4 takes the default branch.
     */
    public final int singleton;
    public final MainActivity activity;

    public ClickListener(MainActivity bayern, int munich) {
        this.singleton = munich;
        this.activity = bayern;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity;
        // Index-to-mode table: 0 gives 6, 1 gives 5, 2 gives 1, 3 gives 0, 4 gives 4, and anything
        // else gives 2. No index ever reaches mode 3.
        switch (this.singleton) {
            case 0:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 6));
                return;
            case 1:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 5));
                return;
            case 2:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 1));
                return;
            case 3:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 0));
                return;
            case 4:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 4));
                return;
            default:
                activity = this.activity;
                activity.executor.execute(new LogTask(activity, 2));
        }
    }

}
