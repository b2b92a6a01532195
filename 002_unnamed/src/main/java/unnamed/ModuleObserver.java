/*
 * An observer tied to one module row. Each new result replaces the row's status text and switches
 * its progress indicator on or off.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornerix.android.tv.databinding.ItemModuleBinding;

// Shows a module's state in its row of the modules screen: the status text and, while it works, the progress.
public final class ModuleObserver implements Observer<LoadResult> {

    public final ModuleFragment fragment;
    public final ItemModuleBinding binding;
    public final ContentSource source;

    public ModuleObserver(ModuleFragment fragment, ItemModuleBinding binding, ContentSource source) {
        this.fragment = fragment;
        this.binding = binding;
        this.source = source;
    }

    @Override
    public void onChanged(LoadResult result) {
        // getStatusText is static, so the stored source plays no part in the text.
        binding.status.setText(ContentSource.getStatusText(result));
        // GONE rather than INVISIBLE takes the progress view out of the layout while idle, so the
        // row closes up the space.
        binding.progress.setVisibility(result.isInProgress() ? View.VISIBLE : View.GONE);
    }
}
