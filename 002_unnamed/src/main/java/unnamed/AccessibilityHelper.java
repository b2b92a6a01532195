/*
 * Accessibility helper for the danmaku view that hands its listener to TouchExplorationHelper and
 * adds nothing when a node asks for extra data.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHelper
extends TouchExplorationHelper {

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int n, AccessibilityNodeInfo accessibilityNodeInfo, String string, Bundle bundle) {
        // No extra data is provided.
    }

    public AccessibilityHelper(DanmakuEventListener danmakuEventListener) {
        super(danmakuEventListener);
    }
}
