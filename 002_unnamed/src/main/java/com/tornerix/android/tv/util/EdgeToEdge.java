/*
 * Lets a screen draw under the status and navigation bars, then keeps its content clear of them
 * through padding that is recomputed whenever new insets arrive.
 */
package com.tornerix.android.tv.util;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

// Draws the screen behind the system bars and pads its content by their insets.
public final class EdgeToEdge {

    public static void apply(Activity activity) {
        // Without this the system keeps the content out of the bars itself.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returned unconsumed, so child views still receive the same insets.
            return insets;
        });
    }
}
