/*
 * Runs once the overlay's view has started. It builds the panel from the fragment's binding and
 * the activity's player controller, and stores it on the fragment.
 */
package unnamed;

// Kind 18: an overlay's panel is built for its binding, shown and tied to the back key (OverlayFragment). Kind 3
// (ActionConsumer's, on a HostFragment) has no body in the project: nothing builds it, and it does nothing.
public final class FragmentTask implements Runnable {

    public final byte kind;
    public final OverlayFragment fragment;

    public FragmentTask(byte kind, OverlayFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public FragmentTask(HostFragment host, byte kind) {
        this.kind = kind;
        this.fragment = null;
    }

    @Override
    public void run() {
        // Kind is tested first, so for any other kind the fragment is never touched. A null
        // binding means the view is gone, and nothing is built.
        if (kind != 18 || fragment.binding == null) return;
        fragment.panel = new OverlayPanel(fragment.binding, DanmakuDialog.controllerOf(fragment.getActivity()), fragment.getActivity());
        // shown is set before refresh is called, and the back behaviour is attached only after the
        // panel exists.
        fragment.panel.shown = true;
        fragment.panel.refresh();
        fragment.behavior.attach();
    }
}
