/*
 * Spreads one source's toggled flag to every row of the adapter.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Live;

import java.util.List;

/**
 * A long press on a live dialog row's action: every source of the list takes the pressed source's
 * switched setting (kind 0 boot, 1 pass) and is saved.
 */
public final class LiveLongClickListener implements View.OnLongClickListener {
    public final ItemAdapter adapter;
    public final Live live;
    public final byte kind;

    public LiveLongClickListener(ItemAdapter adapter, Live live, byte kind) {
        this.adapter = adapter;
        this.live = live;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // The new value is the opposite of the pressed source's current one: with kind 0 and boot
        // on, every source gets boot off.
        boolean flag = kind == 0 ? !live.isBoot() : !live.isPass();
        // One consumer carries kind and the value and is reused for each item.
        LiveOrSiteConsumer apply = new LiveOrSiteConsumer((byte) kind, flag);
        // The cast assumes every adapter item is a Live.
        for (Live item : (List<Live>) adapter.items) {
            apply.accept(item);
            item.save();
        }
        // The whole range is redrawn at once, since every row may have changed.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        return true;
    }
}
