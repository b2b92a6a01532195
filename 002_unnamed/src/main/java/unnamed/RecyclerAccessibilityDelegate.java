/*
 * Accessibility delegate for a RecyclerView that forwards event setup, node info and actions to
 * the list's LayoutManager. Each forward is skipped when the stored RecyclerView's xh0q() returns
 * true or there is no LayoutManager; node info and actions go to the base delegate first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityDelegate extends DelegateBase {
    public final RecyclerView recyclerView;
    public final AccessibilityHelper accessibilityHelper;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.accessibilityHelper = new AccessibilityHelper(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // The xh0q() check uses the stored RecyclerView, while the LayoutManager comes from the
        // view passed in.
        if ((view instanceof RecyclerView) && !this.recyclerView.xh0q()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.xb2v);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.xh0q() && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView recyclerView2 = layoutManager.xorj;
            // The LayoutManager adds its own info, using fields read from its own RecyclerView,
            // after the base delegate has filled the node.
            layoutManager.onInitializeAccessibilityNodeInfo(recyclerView2.xtao, recyclerView2.xsme, accessibilityNodeInfoCompat);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // An action that the base delegate handles is not passed on; only unhandled ones reach the
        // LayoutManager, and false is returned when it cannot be asked.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.xh0q() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        return recyclerView.getLayoutManager().performAccessibilityAction(i, bundle);
    }
}
