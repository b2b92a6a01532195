/*
 * LifecycleCallbacks implementation whose start, stop and release hooks do nothing.
 */
package unnamed;

public final class NoOpCallbacks implements LifecycleCallbacks {
    @Override public final void onStart() {}
    @Override public final void onStop() {}
    @Override public final void onRelease() {}
}
