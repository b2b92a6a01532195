/*
 * Wraps either the mpv.conf dialog or a filter row under one type, chosen by kind. The
 * constructor's second view is stored as both text and list, so each form reads the field that
 * names its view.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Two bindings under one class. Kind 26: the mpv.conf dialog, a LinearLayoutCompat root and its
 * text field (text). Kind 5: a filter row whose root is its RecyclerView (list).
 */
public final class DialogMpvConfBinding implements ViewBinding {
    public final View root;
    public final View text;
    public final View list;
    public final byte kind;

    public DialogMpvConfBinding(View root, View view, byte kind) {
        this.root = root;
        this.text = view;
        this.list = view;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
