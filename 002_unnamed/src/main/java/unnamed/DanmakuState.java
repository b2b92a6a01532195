/*
 * View binding that keeps the site dialog's views: the root layout, the row of actions, the list
 * and five icon buttons. The constructor only stores the views it is handed and finds none itself,
 * so the caller must pass each one in the order of the parameters. getRoot gives back the outer
 * layout, which is the view a dialog shows.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// Binding of dialog_site (SiteDialog).
public final class DanmakuState implements ViewBinding {
    public final LinearLayoutCompat root;
    /**
     * The row that holds the icon buttons, kept apart from root so the row can be reached as one
     * view.
     */
    public final LinearLayoutCompat action;
    public final AppCompatImageView cancel;
    public final AppCompatImageView change;
    public final AppCompatImageView mode;
    /**
     * The list of the dialog; the AppCompatImageView fields beside it are the dialog's action
     * icons.
     */
    public final RecyclerView recycler;
    public final AppCompatImageView search;
    public final AppCompatImageView select;

    /**
     * The icon parameters share one type, so swapping two of them compiles without error; keep the
     * order of the parameters.
     */
    public DanmakuState(LinearLayoutCompat root, LinearLayoutCompat action, AppCompatImageView cancel, AppCompatImageView change, AppCompatImageView mode, RecyclerView recycler, AppCompatImageView search, AppCompatImageView select, int kind) {
        this.root = root;
        this.action = action;
        this.cancel = cancel;
        this.change = change;
        this.mode = mode;
        this.recycler = recycler;
        this.search = search;
        this.select = select;
    }

    @Override
    public View getRoot() {
        // Returns the outer LinearLayoutCompat that was passed first to the constructor.
        return root;
    }
}
