/*
 * Holds a row's root, leading view and label for either layout and returns the root to ViewBinding
 * callers. Because leading is a plain View, code that needs the icon or badge type must cast it;
 * kind is stored but nothing here reads it.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * A list row with a leading view and a label: adapter_file (an icon) and adapter_track (a role badge).
 * The root and the leading view differ per layout, so they are typed View.
 */
public final class ConfigItemBinding implements ViewBinding {
    public final byte kind;
    public final View root;
    public final View leading;
    public final MaterialTextView label;

    public ConfigItemBinding(View root, View leading, MaterialTextView label, byte kind) {
        this.kind = kind;
        this.root = root;
        this.leading = leading;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
