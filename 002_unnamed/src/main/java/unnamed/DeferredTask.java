/*
 * Runs one of two steps of a media-controller future, chosen by action. Action 0 stores the
 * controller in the future and completes it if the future is already connected. It then schedules
 * a copy of itself with action 1 as a listener on that future. When that listener runs, it
 * releases the controller if the future's value is a cancellation.
 */
package unnamed;

public final class DeferredTask implements Runnable {
   public final int action;
   public final MediaControllerFuture target;
   public final MediaController view;

   public DeferredTask(MediaControllerFuture target, MediaController view, int action) {
      this.action = action;
      this.target = target;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0: {
            MediaControllerFuture future = this.target;
            MediaController controller = this.view;
            future.controller = controller;
            if(future.connected) {
               future.complete(controller);
            }

            // This registration makes the cancelled-value check run after the future settles, on
            // the given executor.
            future.addListener(new DeferredTask(future, controller, 1), new FutureExecutor(future, 1));
            return;
         }
         default: {
            BaseFuture future = this.target;
            MediaController controller = this.view;
            if(future.value instanceof CancelledValue) {
               controller.release();
            }
            return;
         }
      }
   }
}
