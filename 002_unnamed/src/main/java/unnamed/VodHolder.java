/*
 * Recycler row holder that keeps the row's binding and click listener and derives its layout kind
 * from the binding's class.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.adapter.OnVodClickListener;

// A row of VodAdapter: kind 0 list, 1 oval, 2 rect, from the binding it holds.
public final class VodHolder extends BaseHolder {

    public final ViewBinding binding;
    public final int kind;
    public final OnVodClickListener listener;

    public VodHolder(ViewBinding binding, OnVodClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        // Any binding that is neither of these two classes counts as kind 2.
        this.kind = binding instanceof VodListBinding ? 0 : binding instanceof SimpleBinding ? 1 : 2;
        this.listener = listener;
    }
}
