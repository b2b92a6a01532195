/*
 * When a transition ends, removes it from the running-transition list stored under its scene root
 * and detaches this listener from it.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionRemovalListener extends TransitionListenerBase {
    public final SceneRootHolder sceneRoot;
    public final RunningTransitionMap runningTransitions;

    public TransitionRemovalListener(SceneRootHolder sceneRootHolder, RunningTransitionMap runningTransitionMap) {
        this.sceneRoot = sceneRootHolder;
        this.runningTransitions = runningTransitionMap;
    }

    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        ViewGroup sceneRoot = this.sceneRoot.root;
        ((ArrayList) this.runningTransitions.get(sceneRoot)).remove(transition);
        // After this, later callbacks from the same transition no longer reach this listener.
        transition.removeListener(this);
    }
}
