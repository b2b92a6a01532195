/*
 * Wraps a row's view for view binding: getRoot hands root to the holder as the item view, and text
 * is kept as its own field for setting the row's content. The constructor only stores its
 * arguments.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * A one-view list row (adapter_chapter, adapter_edition, adapter_parse, adapter_quality, ...): the root
 * is the text. kind only tells which row layout it came from.
 */
public final class ItemBinding implements ViewBinding {
    public final byte kind;
    public final MaterialTextView root;
    public final MaterialTextView text;

    public ItemBinding(MaterialTextView root, MaterialTextView text, byte kind) {
        this.kind = kind;
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
