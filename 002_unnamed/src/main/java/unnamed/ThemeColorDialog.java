/*
 * Dialog for picking a theme color from a fixed palette. createDialog inflates dialog_theme,
 * stores the binding and sets the layout as the dialog view. The layout's root must be the
 * RecyclerView. initView then gives that recycler a ColorAdapter built from the palette and the
 * saved "theme_color" preference. So createDialog must run before initView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Prefers;

public class ThemeColorDialog extends BaseDialogFragment {

    public DialogThemeBinding binding;

    /**
     * Packed int color values in signed form. -1 is both the first entry and the preference
     * default read in initView, so an unset preference matches the first entry.
     */
    public final static int themeColors[] = { -1, 0, -10006364, -13022805, -14776091, -16732991, -16742021, -12345273, -8604862, -291840, -1754827, -2614432, -7461718, -9614271 };

    @Override
    public final void initView() {
        binding.recycler.setAdapter(new ColorAdapter(this, themeColors, Prefers.getInt("theme_color", -1)));
    }

    @Override
    public final MaterialAlertDialogBuilder createDialog() {
        MaterialAlertDialogBuilder builder1;
        MaterialAlertDialogBuilder builder = createDialogBuilder();
        builder.setTitle(R.string.setting_theme_color);
        LayoutInflater layoutInflater = getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.dialog_theme, null, false);
        if (layout == null) {
            // Reports a missing root with a named NullPointerException instead of failing at the
            // cast below.
            throw new NullPointerException("rootView");
        }
        // The cast requires the root of dialog_theme to be a RecyclerView; the same view serves as
        // both the root and the recycler of the binding.
        RecyclerView recyclerView = (RecyclerView) layout;
        this.binding = new DialogThemeBinding(recyclerView, recyclerView, (byte) 1);
        builder1 = builder.setView(recyclerView);
        return builder1;
    }
}
