/*
 * Answers carousel geometry queries from a CarouselLayoutManager, picking one of two layouts in
 * each method by the axis value fixed at construction. Axis 0 gives left start padding, an end at
 * the width minus right padding, full height as total space and zero cross padding and carousel
 * space. Any other axis gives top cross padding, full width as end, height minus bottom padding as
 * total space, and width as carousel space when g() returns true. The superclass receives 0 for
 * axis 1 and 1 otherwise, while the raw value stays here for the switches.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselAxisDelegate extends CarouselAxisBase {
    public final CarouselLayoutManager layoutManager;
    /**
     * Raw axis value as given; every override tests it only against 0, so 1, 2 or any other value
     * all take the default branch.
     */
    public final int axis;

    public CarouselAxisDelegate(final CarouselLayoutManager layoutManager, final int axis) {
        // axis 1 is passed on as 0, every other axis as 1
        super(axis != 1 ? 1 : 0, 0);
        this.axis = axis;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getCarouselSpace() {
        switch (this.axis) {
            default: {
                int carouselSpace = 0;
                final CarouselLayoutManager layoutManager = this.layoutManager;
                // Carousel space is the full width only when g() returns true; otherwise it stays
                // 0.
                if (layoutManager.g()) {
                    carouselSpace = layoutManager.getWidth();
                }
                return carouselSpace;
            }
            case 0: {
                return 0;
            }
        }
    }

    @Override
    public final int getCrossStartPadding() {
        switch (this.axis) {
            default: {
                return this.layoutManager.getPaddingTop();
            }
            case 0: {
                return 0;
            }
        }
    }

    @Override
    public final int getEndBoundary() {
        switch (this.axis) {
            default: {
                return this.layoutManager.getWidth();
            }
            case 0: {
                final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.layoutManager;
                // The end sits at the inner edge of the right padding, for example width 1080 with
                // right padding 40 gives 1040.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }
        }
    }

    @Override
    public final int getStartPadding() {
        switch (this.axis) {
            default: {
                return 0;
            }
            case 0: {
                return this.layoutManager.getPaddingLeft();
            }
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.axis) {
            default: {
                final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.layoutManager;
                // Total space stops at the inner edge of the bottom padding, for example height
                // 1920 with bottom padding 60 gives 1860.
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }
            case 0: {
                return this.layoutManager.getHeight();
            }
        }
    }
}
