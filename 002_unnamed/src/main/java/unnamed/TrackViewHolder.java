/*
 * Holds the text and check views of a track row, looked up by id. Below API 26 it makes the item
 * view focusable explicitly.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.tornerix.android.tv.R;

public final class TrackViewHolder extends ItemHolder {

    public final TextView text;

    public final View check;

    public TrackViewHolder(View itemView) {
        super(itemView);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            itemView.setFocusable(true);
        }
        text = itemView.findViewById(R.id.exo_text);
        check = itemView.findViewById(R.id.exo_check);
    }
}
