/*
 * Holds a sheet view and a target state so that run() asks the BottomSheetBehavior to start
 * settling the sheet at that state.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSettleTask implements Runnable {
  public final BottomSheetBehavior behavior;
  public final byte state;
  public final View sheet;

  public BottomSheetSettleTask(BottomSheetBehavior behavior, View bottomSheet, int state) {
    this.behavior = behavior;
    this.sheet = bottomSheet;
    // The state is narrowed to a byte, so only values from -128 to 127 pass through unchanged.
    this.state = (byte) state;
  }

  @Override
  public final void run() {
    byte state = (byte) this.state;
    behavior.startSettling(sheet, state, false);
  }
}
