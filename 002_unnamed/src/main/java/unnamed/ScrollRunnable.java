/*
 * Captures a RecyclerView and a position when it is built, so the scroll happens only when the
 * Runnable later runs. The position is passed on without a range check.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Defers view.scrollToPosition(position) to a later run. Every type value makes the same call.
 */
public final class ScrollRunnable implements Runnable {

    public final byte type;
    public final RecyclerView view;
    public final int position;

    public ScrollRunnable(RecyclerView recyclerView, int i, byte type) {
        this.type = type;
        this.view = recyclerView;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                view.scrollToPosition(position);
                return;
            default:
                view.scrollToPosition(position);
                return;
        }
    }

}
