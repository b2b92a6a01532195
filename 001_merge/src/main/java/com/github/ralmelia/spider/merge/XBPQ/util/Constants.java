/*
 * Holds a mutable int and converts dp to pixels with the system display density.
 */
package com.github.ralmelia.spider.merge.XBPQ.util;

import android.content.res.Resources;

public final class Constants {
    public static int DEFAULT = 0;

    // dp to px with the system density.
    public static int size(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, cast to 15 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
