/*
 * Registers its owner's state provider with a SearchHelper under the given tag. It observes a
 * lifecycle, and on ON_DESTROY it clears its attached flag and removes itself as an observer, so
 * attach works again later. Calling attach again while attached only logs. Close does nothing.
 */
package unnamed;

public final class LifecycleAttacher implements StateChangeObserver, AutoCloseable {
   public boolean attached;
   public final String tag;
   public final StateHandle owner;

   public LifecycleAttacher(String cancelTag, StateHandle attachable) {
      this.tag = cancelTag;
      this.owner = attachable;
   }

   public final void attach(SearchHelper doStuff, CreationExtras context) {
      // Both getClass calls throw NullPointerException when an argument is null, before any state
      // changes.
      doStuff.getClass();
      context.getClass();
      if(!this.attached) {
         this.attached = true;
         context.addObserver(this);
         StateProvider cancelable = (StateProvider)this.owner.state.provider;
         doStuff.registerProvider(this.tag, cancelable);
      } else {
         Logger.report("Already attached to lifecycleOwner");
      }

   }

   @Override
   public final void close() {
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
      if(event == LifecycleEvent.ON_DESTROY) {
         this.attached = false;
         source.getLifecycle().removeObserver(this);
      }

   }
}
