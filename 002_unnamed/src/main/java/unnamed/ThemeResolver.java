/*
 * Resolves the attribute through the theme, following references; if it names no resource,
 * resourceId stays 0.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;

// The colour resource a theme attribute names in the view's theme.
public final class ThemeResolver {
    public static int resolveColorRes(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
