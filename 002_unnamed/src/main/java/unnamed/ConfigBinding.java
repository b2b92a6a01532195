/*
 * Holds a config row's root layout, its delete action and its button, and returns the root as the
 * ViewBinding root so a holder can hand it to RecyclerView.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.tornerix.android.tv.ui.custom.DialogActionView;

// A config row (adapter_config): the config's button and its delete action. kind only tells the layout.
public final class ConfigBinding implements ViewBinding {
    /**
     * Stored only; neither getRoot nor the other fields depend on it.
     */
    public final byte kind;
    public final LinearLayoutCompat root;
    public final DialogActionView delete;
    public final MaterialButton button;

    public ConfigBinding(LinearLayoutCompat root, DialogActionView delete, MaterialButton button, byte kind) {
        this.kind = kind;
        this.root = root;
        this.delete = delete;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
