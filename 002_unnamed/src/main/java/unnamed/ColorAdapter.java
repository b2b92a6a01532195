/*
 * Shows one square cell per colour value and marks the value equal to selected with a check mark.
 * A click saves the value under "theme_color", posts a ThemeChangeEvent and closes the dialog. The
 * special values -1 and 0 get a text label and a grey cell instead of being painted as colours.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;

import org.greenrobot.eventbus.EventBus;

// The theme colours of ThemeColorDialog: -1 is off, 0 follows the wallpaper, the rest are ARGB.
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {

    private final ThemeColorDialog dialog;
    private final int[] colors;
    private final int selected;

    public ColorAdapter(ThemeColorDialog dialog, int[] colors, int selected) {
        this.dialog = dialog;
        this.colors = colors;
        this.selected = selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // A square 48 dp cell.
        int size = ResourceUtil.dp(parent.getContext(), 48);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int color = colors[position];
        TextView view = (TextView) holder.itemView;
        // Ordinary colours get no text, so the selected one shows only the check mark.
        String label = color == -1 ? view.getContext().getString(R.string.theme_color_off) : color == 0 ? view.getContext().getString(R.string.theme_color_auto) : "";
        view.setText(color == selected ? label + "\u2713" : label);
        // As ARGB, -1 would paint opaque white and 0 nothing at all, so both special values use
        // opaque grey.
        view.setBackgroundColor(color == -1 || color == 0 ? 0xFF606060 : color);
        view.setOnClickListener(v -> {
            // The preference is written before the event is posted, so listeners that read it see
            // the new value.
            Prefers.put("theme_color", color);
            EventBus.getDefault().post(new ThemeChangeEvent(6));
            dialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {

        Holder(TextView view) {
            super(view);
        }
    }
}
