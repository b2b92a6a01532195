/*
 * One callback object serves several interfaces. type picks which holder or UI method accept and
 * invoke call. value is the flag passed along, or, for the timer callbacks, the enabled state a
 * track must match before it seeks.
 */
package unnamed;

public final class TypedCallback implements Invocable, Consumer2, TimerCallback, TimerListener {
   public final byte type;
   public final boolean value;

   public TypedCallback(byte type, boolean value) {
	  this.type = type;
	  this.value = value;
   }

   @Override
   public final boolean onStartTime(Handler2 danmakuTimer) {
	  DanmakuTrack danmakuRow = danmakuTimer.controller.engine.track;
	  // Seeks to the start only when the track exists and its enabled flag equals value; false is
	  // returned either way.
	  if(danmakuRow != null && danmakuRow.enabled == value) {
		 danmakuRow.seekTo(0L);
	  }

	  return false;
   }

   @Override
   public final boolean onProgress(Handler2 danmakuTimer, long time) {
	  DanmakuTrack danmakuRow = danmakuTimer.controller.engine.track;
	  if(danmakuRow != null && danmakuRow.enabled == value) {
		 danmakuRow.seekTo(time);
	  }

	  return false;
   }

   @Override
   public final void accept(Object ui) {
	  byte type3 = type;
	  boolean bd1 = value;
	  PlaybackCallback callback = (PlaybackCallback) ui;
	  // Type 4 calls setEnabled, 5 calls setVisible and any other value calls setActive.
	  switch(type3) {
	    case 0x4:
	       callback.setEnabled(bd1);
	       break;
	    case 0x5:
	       callback.setVisible(bd1);
	       break;
	    default:
	       callback.setActive(bd1);
	       break;
	   }
   }

   @Override
   public final void invoke(Object context) {
	  byte type2 = type;
	  boolean verificationFlag = value;
	  ViewBindingHolder holder = (ViewBindingHolder) context;
	  // Types 1 and 2 both call onSwitch; every other value calls onToggle.
	  switch(type2) {
	    case 0x0:
	       holder.onToggle(verificationFlag);
	       break;
	    case 0x1:
	       holder.onSwitch(verificationFlag);
	       break;
	    case 0x2:
	       holder.onSwitch(verificationFlag);
	       break;
	    default:
	       holder.onToggle(verificationFlag);
	       break;
	   }
   }
}
