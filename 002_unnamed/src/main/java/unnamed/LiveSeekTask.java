/*
 * A Runnable that seeks the live activity to a fixed position when run. Both branches of the
 * seekType switch perform the same two steps.
 */
package unnamed;

import com.tornerix.android.tv.ui.activity.LiveActivity;

public final class LiveSeekTask implements Runnable {
   public final int seekType;
   public final LiveActivity activity;
   public final long position;

   public LiveSeekTask(LiveActivity activity, long position, int seekType) {
      this.seekType = seekType;
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void run() {
      int i = this.seekType;
      long pos = this.position;
      LiveActivity act = this.activity;
      switch (i) {
         case 0:
            // The activity's seek.time is reset to 0 before seekTo is called.
            act.seek.time = 0L;
            act.seekTo(pos);
            return;
         default:
            act.seek.time = 0L;
            act.seekTo(pos);
      }
   }
}
