/*
 * Acts as a single view binding for two distinct layouts. One constructor takes a
 * LinearLayoutCompat-rooted screen with recycler lists, a search view and a mic. The other takes a
 * HorizontalScrollView-rooted row of text views and up/down controls. Fields are typed as plain
 * View, TextView or ViewGroup so each slot can hold either layout's view, and variant records
 * which constructor ran so getRoot can return the matching root type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.custom.CustomMic;
import com.tornerix.android.tv.ui.custom.CustomSearchView;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutBinding implements ViewBinding
{
    // 0: rooted in a LinearLayoutCompat, 1: rooted in a HorizontalScrollView
    public final int variant;
    public final ViewGroup rootLayout;
    public final View secondView;
    /**
     * Holds a CustomSearchView in variant 0 and a CustomUpDownView in variant 1, and both must be
     * TextView subclasses for the constructors to compile.
     */
    public final TextView searchView;
    /**
     * Holds a CustomMic in variant 0 and a CustomUpDownView in variant 1.
     */
    public final View micView;
    /**
     * In variant 0 this is a LinearLayoutCompat, while secondView, thirdView and fourthView are
     * RecyclerViews and lastView is a NestedScrollView.
     */
    public final View firstView;
    public final View thirdView;
    public final View lastView;
    public final MaterialTextView titleView;
    public final View fourthView;
    
    public LayoutBinding(final LinearLayoutCompat rootLayout, final RecyclerView secondView, final CustomSearchView searchView, final CustomMic micView, final LinearLayoutCompat firstView, final RecyclerView thirdView, final NestedScrollView lastView, final MaterialTextView titleView, final RecyclerView fourthView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.secondView = secondView;
        this.searchView = searchView;
        this.micView = micView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.lastView = lastView;
        this.titleView = titleView;
        this.fourthView = fourthView;
    }
    
    public LayoutBinding(final HorizontalScrollView horizontalScrollView, final MaterialTextView titleView, final MaterialTextView firstView, final MaterialTextView secondView, final MaterialTextView thirdView, final MaterialTextView fourthView, final CustomUpDownView searchView, final CustomUpDownView micView, final MaterialTextView lastView) {
        this.variant = 1;
        this.rootLayout = horizontalScrollView;
        // In this variant every slot except searchView and micView holds a MaterialTextView.
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.lastView = lastView;
        this.searchView = searchView;
        this.micView = micView;
        this.titleView = titleView;
    }
    
    @Override
    public final View getRoot() {
        final int variant = this.variant;
        final ViewGroup rootLayout = this.rootLayout;
        // Any variant other than 0 takes the HorizontalScrollView cast; each cast matches the root
        // that the corresponding constructor stored, so neither throws.
        switch (variant) {
            case 0: {
                return (LinearLayoutCompat)rootLayout;
            }
            default: {
                return (HorizontalScrollView)rootLayout;
            }
        }
    }
}
