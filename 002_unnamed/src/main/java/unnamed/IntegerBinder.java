/*
 * Sends one integer key plus fields of a PlayerState to a PlaybackEventListener. Action 0 calls
 * onSnapshotChanged, 1 calls onEnabledChanged, and any other value calls onEntryChanged with the
 * previous and current entries. The state fields are read when invoke runs, not when the event is
 * built, so later changes to the PlayerState show up.
 */
package unnamed;

public final class IntegerBinder implements ListenerEvent {
   public final int action;
   public final PlayerState owner;
   public final Integer key;

   public IntegerBinder(PlayerState owner, Integer key, int action) {
      this.action = action;
      this.owner = owner;
      this.key = key;
   }

   @Override
   public final void invoke(Object target) {

      PlaybackEventListener listener = (PlaybackEventListener)target;
      PlayerState state = this.owner;
      Integer key = this.key;
      switch(this.action) {
         case 0:
            listener.onSnapshotChanged(state.snapshot, key);
            return;
         case 1:
            listener.onEnabledChanged(key, state.enabled);
            return;
         default:
            listener.onEntryChanged(key, state.previous, state.current);
            return;
      }

   }
}
