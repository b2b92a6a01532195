/*
 * Carries the views of the subtitle search dialog for view binding: the LinearLayoutCompat root
 * that getRoot returns, a progress indicator, the result list, the nested search bar binding and a
 * status text.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * The binding of dialog_subtitle_search. kind only tells which layout it came from.
 */
public final class PlayerEngineBinding implements ViewBinding {
    public final byte kind;
    public final LinearLayoutCompat root;
    public final CircularProgressIndicator progress;
    public final CustomRecyclerView recycler;
    /**
     * The search bar is a nested binding, so its own views are reached through this object rather
     * than looked up under root.
     */
    public final SearchBarBinding searchBar;
    public final MaterialTextView searchStatus;

    public PlayerEngineBinding(LinearLayoutCompat root, CircularProgressIndicator progress, CustomRecyclerView recycler, SearchBarBinding searchBar, MaterialTextView searchStatus, byte kind) {
        this.kind = kind;
        this.root = root;
        this.progress = progress;
        this.recycler = recycler;
        this.searchBar = searchBar;
        this.searchStatus = searchStatus;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
