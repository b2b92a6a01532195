/*
 * Defines callback hooks for start, error, stop and finish. Each hook is a no-op by default, so
 * implementers override only the ones they need.
 */
package unnamed;

public interface EventCallbacks {
   NoOpCallbacks EMPTY = new NoOpCallbacks();

   default void onStart() {
   }

   default void onError(PlaybackError error) {
   }

   default void onStop() {
   }

   default void onFinish() {
   }
}
