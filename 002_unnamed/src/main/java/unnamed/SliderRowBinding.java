/*
 * Builds the binding from a row view that is already inflated by looking up the slider, title and
 * value children by id. The constructor is private, so bind is the only way to get one. getRoot
 * returns the view that was passed in.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;

// A slider row (view_setting_slider): its title, its value text and the slider.
public final class SliderRowBinding implements ViewBinding {
    public final View root;
    public final Slider slider;
    public final MaterialTextView title;
    public final MaterialTextView value;

    private SliderRowBinding(View root, Slider slider, MaterialTextView title, MaterialTextView value) {
        this.root = root;
        this.slider = slider;
        this.title = title;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SliderRowBinding bind(View view) {
        // A lookup that finds no view with the id returns null, and that null is stored as is
        // because nothing here checks it. The generic result is cast to the parameter's type, so a
        // child of the wrong class throws ClassCastException here.
        return new SliderRowBinding(view, ViewBindings.findChildViewById(view, R.id.slider),
                ViewBindings.findChildViewById(view, R.id.title), ViewBindings.findChildViewById(view, R.id.value));
    }
}
