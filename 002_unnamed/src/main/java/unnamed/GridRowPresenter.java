/*
 * Leanback list-row presenter with fixed item spacing and a chosen focus-scroll strategy, with
 * shadows, the select effect and the child foreground turned off.
 */
package unnamed;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public final class GridRowPresenter extends ListRowPresenter {

    public final int horizontalSpacing;
    public final int gridFocusStrategy;

    /**
     * focusZoomFactor goes straight to ListRowPresenter, while the spacing stays in dp until each
     * row is initialised.
     */
    public GridRowPresenter(int spacingDp, int focusZoomFactor, int scrollStrategy) {
        super(focusZoomFactor);
        this.horizontalSpacing = spacingDp;
        this.gridFocusStrategy = scrollStrategy;
        setShadowEnabled(false);
        setSelectEffectEnabled(false);
        setKeepChildForeground(false);
    }

    @Override
    public final void initializeRowViewHolder(final RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ListRowPresenter.ViewHolder rowHolder = (ListRowPresenter.ViewHolder) holder;
        rowHolder.getGridView().setFocusScrollStrategy(gridFocusStrategy);
        // Applied to every new row's grid view, with the spacing converted from dp to pixels by
        // ResourceUtil.dpToPx.
        rowHolder.getGridView().setHorizontalSpacing(ResourceUtil.dpToPx(horizontalSpacing));
    }
}
