package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

// Binding of a one-text list row (search record, danmaku, filter, subtitle rows): the row is its text.
public final class ItemBinding implements ViewBinding {
    public final MaterialTextView root;
    public final MaterialTextView text;

    public ItemBinding(MaterialTextView root, MaterialTextView text, byte kind) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
