/*
 * Pairs each row state with the drawable and string resource ids shown for it; the ids are fixed
 * when the enum loads and are read through iconRes and labelRes.
 */
package unnamed;

import com.tornerix.android.tv.R;

/** The state icon and label of an EnumSelectionAdapter row. */
public enum ItemState {
    ENABLED(R.drawable.ic_state_enabled, R.string.setting_on),
    DISABLED(R.drawable.ic_state_disabled, R.string.setting_off),
    SETUP_REQUIRED(R.drawable.ic_state_setup, R.string.item_state_setup),
    MOVING(R.drawable.ic_state_moving, R.string.item_state_moving);

    public final int iconRes;
    public final int labelRes;

    ItemState(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
