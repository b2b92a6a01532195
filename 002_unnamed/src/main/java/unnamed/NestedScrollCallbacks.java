/*
 * Nested-scrolling parent callbacks with an input type on each; onNestedPreScroll reports what it
 * takes before the child scrolls by writing into consumed.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
  void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
  void onNestedScroll(
          View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
  void onStopNestedScroll(View view, int type);
  void onNestedScrollAccepted(View child, View target, int axes, int type);
  boolean onStartNestedScroll(View child, View target, int axes, int type);
}
