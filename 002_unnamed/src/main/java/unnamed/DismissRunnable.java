/*
 * Meant to run after the sheet is dismissed. It only calls requestFocus on the view, and the kind
 * is stored but not read.
 */
package unnamed;

import android.view.View;

// Kind 0: the view that opened the sheet takes the focus back once the sheet has gone.
public final class DismissRunnable implements Runnable {

    public final View view;
    public final byte kind;

    public DismissRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
