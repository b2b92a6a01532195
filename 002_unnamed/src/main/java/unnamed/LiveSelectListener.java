/*
 * Toggles one flag of one source on click, saves it and redraws only that row.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Live;

// A live dialog row's action: kind 0 switches the source's boot setting, 1 its pass setting; the source is saved.
public final class LiveSelectListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;
    public final Live live;
    public final byte kind;

    public LiveSelectListener(ItemAdapter adapter, int position, Live live, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.live = live;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped from its current value, so a second click restores the original.
        if (kind == 0) live.boot(!live.isBoot()).save();
        else live.pass(!live.isPass()).save();
        // Only the stored position is refreshed; it was fixed when the listener was built, so it
        // must still be the row of live.
        adapter.notifyItemChanged(position);
    }
}
