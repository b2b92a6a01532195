/*
 * Collects the already-found views of one detail layout into final fields, so screen code reaches
 * each widget directly instead of searching the view tree. The constructor is the only writer: it
 * copies its twenty-five arguments in order. getRoot hands back the outer ProgressLayout as the
 * view to attach. Two fields hold other binding objects, ControlBinding and SubtitleBinding. The
 * rest are text views, horizontal grids, a player view with its controls, a scroll container, a
 * frame and a second ProgressLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.google.android.material.textview.MaterialTextView;

public final class DetailBinding implements tf3 {

    /**
     * Returned by getRoot as the whole layout; loadingLayout has the same type but is a separate
     * field, so the two are not interchangeable in code that uses them.
     */
    public final ProgressLayout rootView;

    public final MaterialTextView nameText;

    public final MaterialTextView yearText;

    public final HorizontalGridView castGrid;

    public final MaterialTextView directorText;

    public final MaterialTextView areaText;

    public final ControlBinding controlBinding;

    public final MaterialTextView dateText;

    public final HorizontalGridView seasonGrid;

    public final HorizontalGridView episodeGrid;

    public final MaterialTextView remarkText;

    public final MaterialTextView contentText;

    public final HorizontalGridView flagGrid;

    public final PlayerView player;

    public final PlayerControls controlView;

    public final ProgressLayout loadingLayout;

    public final HorizontalGridView parseGrid;

    public final HorizontalGridView qualityGrid;

    public final MaterialTextView infoText;

    public final NestedScrollView scrollView;

    public final MaterialTextView emptyText;

    public final MaterialTextView errorText;

    public final FrameLayout posterFrame;

    public final SubtitleBinding subtitleBinding;

    public final MaterialTextView hintText;

    /**
     * Binds purely by argument position with no null checks, so a null argument is stored as is.
     * Eleven arguments are MaterialTextView and six are HorizontalGridView, so swapping two of one
     * type still compiles. For example, passing the year view second and the name view third would
     * fill nameText and yearText the wrong way round.
     */
    public DetailBinding(ProgressLayout progressLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, HorizontalGridView horizontalGridView, MaterialTextView materialTextView3, MaterialTextView materialTextView4, ControlBinding controlBinding, MaterialTextView materialTextView5, HorizontalGridView horizontalGridView2, HorizontalGridView horizontalGridView3, MaterialTextView materialTextView6, MaterialTextView materialTextView7, HorizontalGridView horizontalGridView4, PlayerView playerView, PlayerControls playerControls, ProgressLayout progressLayout2, HorizontalGridView horizontalGridView5, HorizontalGridView horizontalGridView6, MaterialTextView materialTextView8, NestedScrollView nestedScrollView, MaterialTextView materialTextView9, MaterialTextView materialTextView10, FrameLayout frameLayout, SubtitleBinding subtitleBinding, MaterialTextView materialTextView11) {
        this.rootView = progressLayout;
        this.nameText = materialTextView;
        this.yearText = materialTextView2;
        this.castGrid = horizontalGridView;
        this.directorText = materialTextView3;
        this.areaText = materialTextView4;
        this.controlBinding = controlBinding;
        this.dateText = materialTextView5;
        this.seasonGrid = horizontalGridView2;
        this.episodeGrid = horizontalGridView3;
        this.remarkText = materialTextView6;
        this.contentText = materialTextView7;
        this.flagGrid = horizontalGridView4;
        this.player = playerView;
        this.controlView = playerControls;
        this.loadingLayout = progressLayout2;
        this.parseGrid = horizontalGridView5;
        this.qualityGrid = horizontalGridView6;
        this.infoText = materialTextView8;
        this.scrollView = nestedScrollView;
        this.emptyText = materialTextView9;
        this.errorText = materialTextView10;
        this.posterFrame = frameLayout;
        this.subtitleBinding = subtitleBinding;
        this.hintText = materialTextView11;
    }

    /**
     * Always the ProgressLayout passed first to the constructor, never loadingLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
