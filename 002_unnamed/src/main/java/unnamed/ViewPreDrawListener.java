/*
 * Runs an action once, just before a view's next draw, and then removes its listeners. It
 * registers as both a pre-draw and an attach-state listener. If the view detaches before drawing,
 * it unregisters both without running the action. runOnNextDraw is the entry point and must be
 * called with a non-null view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewPreDrawListener
implements ViewTreeObserver.OnPreDrawListener,
View.OnAttachStateChangeListener {

    public final View view;
    /**
     * Refreshed on attach because a ViewTreeObserver can go dead when the view moves to another
     * window.
     */
    public ViewTreeObserver observer;
    public final Runnable action;

    @Override
    public final boolean onPreDraw() {
        // A dead observer cannot remove listeners, so removal falls back to the view's current
        // observer.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        // The action runs only after both listeners are removed, so it fires no more than once
        // even if it triggers another draw.
        this.action.run();
        // Returning true lets the current frame draw.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // The action is dropped without running when the view detaches first.
        this.view.removeOnAttachStateChangeListener(this);
    }

    public ViewPreDrawListener(View view, Runnable runnable) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    public static void runOnNextDraw(View view, Runnable runnable) {
        if (view == null) {
            // Fails before any listener is registered.
            throw new NullPointerException("view == null");
        }
        ViewPreDrawListener viewPreDrawListener = new ViewPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(viewPreDrawListener);
        // The attach listener is needed so that a detach before the next draw still cleans up the
        // pre-draw listener.
        view.addOnAttachStateChangeListener(viewPreDrawListener);
    }
}
