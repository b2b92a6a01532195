/*
 * Click listener tied to one row's video; each click goes to the listener held by the row's
 * holder.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Vod;

// A click on a VodAdapter row hands its video to the grid's owner.
public final class VodItemClickListener implements View.OnClickListener {
    public final VodHolder holder;
    public final Vod vod;
    public final byte kind;

    public VodItemClickListener(VodHolder holder, Vod vod, byte kind) {
        this.holder = holder;
        this.vod = vod;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Reads the listener through the holder at click time, so the holder's current listener
        // receives the video.
        holder.listener.onItemClick(vod);
    }
}
