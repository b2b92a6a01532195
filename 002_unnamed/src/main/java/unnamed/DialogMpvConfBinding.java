package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A root with one child view: dialog_mpv_conf (the text field) and adapter_filter, whose root is its
 * RecyclerView, so both are typed View.
 */
public final class DialogMpvConfBinding implements ViewBinding {
    public final byte kind;
    public final View root;
    public final View text;

    public DialogMpvConfBinding(View root, View text, byte kind) {
        this.kind = kind;
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
