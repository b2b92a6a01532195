/*
 * Reacts to any player event by starting four components from the shared holder in a fixed order:
 * controls, timebar state, startable manager, then AiSubtitleUi. The event argument is not read.
 */
package unnamed;

public final class ManagerStarter implements PlayerEventsListener {
    public final ComponentHolder holder;

    public ManagerStarter(ComponentHolder holder) {
        super();
        this.holder = holder;
    }

    @Override  // PlayerEventsListener
    public final void onEvent(PlayerEvents invoker) {
        Controls controls = (Controls)this.holder.controls;
        controls.start();
        TimebarState state = (TimebarState)this.holder.timebarState;
        state.start();
        ((StartableManager)this.holder.startableManager).start();
        ((AiSubtitleUi)this.holder.aiSubtitleUi).start();
    }
}
