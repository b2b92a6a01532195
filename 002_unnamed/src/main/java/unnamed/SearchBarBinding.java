/*
 * Looks up the subtitle search bar's child views by id and holds them as typed fields, with the
 * root cast to LinearLayoutCompat. bind checks the four children in a fixed order and stops at the
 * first one that is missing, reporting that view by its resource name.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The binding of view_subtitle_search_bar: keyword and episode inputs, search and clear buttons.
 */
public final class SearchBarBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to LinearLayoutCompat; a layout whose root is another
     * type makes bind throw ClassCastException.
     */
    public final LinearLayoutCompat root;
    public final TextInputEditText keywordInput;
    public final TextInputEditText episodeInput;
    public final DialogActionView searchButton;
    public final DialogActionView clearButton;

    /**
     * Private, so instances come only from bind.
     */
    private SearchBarBinding(LinearLayoutCompat root, TextInputEditText keywordInput, TextInputEditText episodeInput, DialogActionView searchButton, DialogActionView clearButton) {
        this.root = root;
        this.keywordInput = keywordInput;
        this.episodeInput = episodeInput;
        this.searchButton = searchButton;
        this.clearButton = clearButton;
    }

    /**
     * id is updated before each lookup, so when a lookup fails it still holds the id of the view
     * that was not found.
     */
    public static SearchBarBinding bind(View view) {
        int id = R.id.keyword;
        TextInputEditText keyword = ViewBindings.findChildViewById(view, id);
        if (keyword != null) {
            id = R.id.episode;
            TextInputEditText episode = ViewBindings.findChildViewById(view, id);
            if (episode != null) {
                id = R.id.searchButton;
                DialogActionView search = ViewBindings.findChildViewById(view, id);
                if (search != null) {
                    id = R.id.clear;
                    DialogActionView clear = ViewBindings.findChildViewById(view, id);
                    // Returns only when all four views are found.
                    if (clear != null) return new SearchBarBinding((LinearLayoutCompat) view, keyword, episode, search, clear);
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the id into its resource
        // name for the message, so a missing episode field is reported by a name ending in
        // id/episode.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
