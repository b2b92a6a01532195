/*
 * Holds a ViewInfo and uses its itemView as the holder's view.
 */
package unnamed;

public final class ResolvedHolder extends BaseViewHolder {

    public final ViewInfo info;

    public ResolvedHolder(ViewInfo info) {
        super(info.itemView);
        this.info = info;
    }
}
