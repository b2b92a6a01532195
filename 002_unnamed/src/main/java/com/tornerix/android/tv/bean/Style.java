/*
 * Holds a grid's cover shape and its height-to-width ratio; rect() gives the default poster shape,
 * and getViewType turns the shape string into the adapter's view type number.
 */
package com.tornerix.android.tv.bean;

// How a VOD grid shows its covers: "rect" (poster), "oval" (round) or "list" (rows), and the
// cover's height to width ratio.
public class Style {

    private final String type;
    private final float ratio;

    public Style(String type, float ratio) {
        this.type = type;
        this.ratio = ratio;
    }

    public static Style rect() {
        // With 1.33, a cover 150 px wide is drawn about 200 px tall.
        return new Style("rect", 1.33f);
    }

    public float getRatio() {
        return ratio;
    }

    // 1 oval, 2 list, 0 rect.
    public int getViewType() {
        // Any unknown string falls through to rect; a null type throws NullPointerException from
        // the string switch.
        switch (type) {
            case "oval":
                return 1;
            case "list":
                return 2;
            default:
                return 0;
        }
    }
}
