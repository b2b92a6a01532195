/*
 * Delegates to ContextCompat.getColor, which picks the resource call suited to the device's API
 * level.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

// A colour resource's value.
public final class ColorResolver {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
