/*
 * View binding for the translation panel layout. inflate creates the layout without attaching it
 * to the parent. bind then looks up each child by id and keeps the root and five children as final
 * fields for the panel's controller. The layout root must be a LinearLayoutCompat, because bind
 * casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

// The translation panel's content (view_translation_panel): title, stop button's container, status line and the
// scrolled option list.
public final class TranslationPanelBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView titleText;
    public final MaterialTextView statusText;
    public final LinearLayoutCompat optionList;
    public final FrameLayout stopContainer;
    public final NestedScrollView scrollView;

    private TranslationPanelBinding(LinearLayoutCompat root, MaterialTextView titleText, MaterialTextView statusText,
            LinearLayoutCompat optionList, FrameLayout stopContainer, NestedScrollView scrollView) {
        this.root = root;
        this.titleText = titleText;
        this.statusText = statusText;
        this.optionList = optionList;
        this.stopContainer = stopContainer;
        this.scrollView = scrollView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static TranslationPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the fragment adds the
        // returned root itself.
        return bind(inflater.inflate(R.layout.view_translation_panel, parent, false));
    }

    /**
     * findChildViewById searches the view's descendants and returns null for a missing id, so a
     * layout that lacks one of these ids gives a null field rather than failing here.
     */
    public static TranslationPanelBinding bind(View view) {
        // Throws ClassCastException if the layout root is any other view type.
        return new TranslationPanelBinding((LinearLayoutCompat) view,
                ViewBindings.findChildViewById(view, R.id.title),
                ViewBindings.findChildViewById(view, R.id.statusText),
                ViewBindings.findChildViewById(view, R.id.optionList),
                ViewBindings.findChildViewById(view, R.id.stopContainer),
                ViewBindings.findChildViewById(view, R.id.scrollView));
    }
}
