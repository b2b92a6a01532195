/*
 * Prepares ripple color lists: validateColor turns null into a transparent list and logs a warning
 * on older API levels, while buildRippleColors derives a three-entry selected, focused and
 * fallback list whose colors getStateColor takes with doubled alpha.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class RippleColors {
  public static final int[] stateEnabledPressed =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
  public static final int[] statePressed = new int[] {android.R.attr.state_pressed};
  public static final int[] stateFocused = new int[] {android.R.attr.state_focused};
  public static final int[] stateSelected = new int[] {android.R.attr.state_selected};
  public static final int[] stateSelectedPressed =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

  /** The log tag. */
  public static final String tag = RippleColors.class.getSimpleName();

  /** @return The validated ripple color. */
  public static ColorStateList validateColor(ColorStateList color) {
    // A null input becomes a fully transparent single-color list rather than null.
    if (color == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      // On these versions ripple animations finish on the default color, so a transparent
      // default next to a visible pressed color is worth a warning.
      if (Color.alpha(color.getDefaultColor()) == Color.TRANSPARENT
          && Color.alpha(color.getColorForState(stateEnabledPressed, Color.TRANSPARENT))
              != Color.TRANSPARENT) {
        Log.w(
            tag,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
    }

    // The input is returned unchanged; the check above only logs.
    return color;
  }

  /** @return The updated ripple color with selected and focused states. */
  public static ColorStateList buildRippleColors(ColorStateList rippleColor) {

    int selectedPressedColor = getStateColor(rippleColor, stateSelectedPressed);
    int focusedColor = getStateColor(rippleColor, stateFocused);
    int pressedColor = getStateColor(rippleColor, statePressed);

    // Order matters because ColorStateList uses the first matching state set: a view both selected
    // and focused gets the selected color, and StateSet.NOTHING placed last matches every
    // remaining state and takes the pressed color.
    int[][] states = new int[3][];
    int[] colors = new int[3];
    int i = 0;
    states[i] = stateSelected;
    colors[i] = selectedPressedColor;
    i++;
    states[i] = stateFocused;
    colors[i] = focusedColor;
    i++;
    states[i] = StateSet.NOTHING;
    colors[i] = pressedColor;

    return new ColorStateList(states, colors);
  }

  /**
   * Looks up the color for the given state, falling back to the list's default or to transparent
   * for a null list, then doubles its alpha capped at 255: alpha 64 becomes 128, alpha 200 becomes
   * 255, and transparent stays 0.
   */
  public static int getStateColor(ColorStateList rippleColors, int[] state) {
    int color =
        rippleColors != null ? rippleColors.getColorForState(state, rippleColors.getDefaultColor()) : Color.TRANSPARENT;
    int alpha = Math.min(2 * Color.alpha(color), 255);

    return ColorUtils.setAlphaComponent(color, alpha);
  }
}
