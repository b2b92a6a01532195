/*
 * Declares the callbacks a touch or gesture layer needs from the player: seeking, showing
 * controls, volume, panning, scaling, lock and play state, and release.
 */
package unnamed;

public interface PlaybackControls2 {
   /**
    * Both scroll hooks default to false, so an implementer overrides only the axes it handles.
    */
   default boolean consumeScrollX(float delta) {
      return false;
   }

   default boolean consumeScrollY(float delta) {
      return false;
   }

   void seekTo(long position);

   void onTouchDown();

   void onTouchUp();

   void showControls();

   void toggleControls();

   void pausePlayback();

   void setVolumeLevel(int level);

   void onPan(float dx, float dy);

   boolean isLocked();

   void setScaleMode(int scale);

   void toggleOverlay();

   boolean isPlaying();

   void seekBy(long offset);

   void releaseResources();
}
