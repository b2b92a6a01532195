/*
 * Serves three lists from one adapter, each row a plain TextView, 40 dp high for sites and 72 dp
 * otherwise. listener is cast per kind: CollectFragment for kinds 0 and 1, DeviceDialogFragment
 * for kind 2. Picking a site marks only that site selected, repaints every row, gives the
 * fragment's result list a copy of that site's videos, and resets the paging state to the site's
 * saved page.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.ArrayList;

/**
 * The search page's lists: kind 0 the sites that answered (Collect; the first is "all"), a click
 * shows that site's videos; kind 1 the videos (name, remarks, site), a click opens the video; kind 2 a
 * device dialog's devices (name and address).
 */
public final class CollectAdapter extends ListAdapter<Object, CollectAdapter.Holder> {

    public final Object listener;
    public final byte kind;

    public CollectAdapter(Object owner, byte kind) {
        // Both checks compare by identity, so submitList rebinds a row only when its object is
        // replaced; a field changed on the same object is not redrawn, which is why select
        // notifies by hand.
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return oldItem == newItem;
            }
        });
        this.listener = owner;
        this.kind = kind;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(kind == 0 ? 40 : 72)));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(ResourceUtil.dpToPx(8), 0, ResourceUtil.dpToPx(8), 0);
        view.setFocusable(true);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (kind == 0) {
            Collect item = (Collect) getItem(position);
            // The site keyed "all" shows the localized collect_all label instead of a site name.
            boolean all = "all".equals(item.getSite().getKey());
            view.setText(all ? view.getContext().getString(R.string.collect_all) : item.getSite().getName());
            view.setActivated(item.isSelected());
            // The selected site gets translucent white (alpha 0x66); every other row gets a
            // transparent background, so a rebound row loses an old highlight.
            view.setBackgroundColor(item.isSelected() ? 0x66FFFFFF : 0);
            view.setOnClickListener(v -> select(item));
        } else if (kind == 2) {
            // A device dialog's row: a click picks the device, a long press goes to the dialog.
            Device device = (Device) getItem(position);
            view.setText(device.getDisplayName() + "\n" + device.getIp());
            view.setOnClickListener(v -> ((DeviceDialogFragment) listener).onDeviceSelected(device));
            view.setOnLongClickListener(new LongClickDispatcher(this, device, (byte) 1));
        } else {
            Vod vod = (Vod) getItem(position);
            view.setText(vod.getName() + "\n" + vod.getRemarks() + " " + vod.getSiteName());
            // Opens the video by site key, vod id, name and picture, using the fragment's
            // activity.
            view.setOnClickListener(v -> VideoActivity.start(((CollectFragment) listener).requireActivity(), vod.getSiteKey(), vod.getVodId(), vod.getVodName(), vod.getVodPic()));
        }
    }

    /**
     * Made public, since ListAdapter's getItem is protected, so other classes can read a row.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    // Shows the site's videos and pages from where that site left off.
    private void select(Collect item) {
        CollectFragment fragment = (CollectFragment) listener;
        // Each site's flag is set by identity, so exactly one site (the clicked one) stays
        // selected.
        for (Object other : getCurrentList()) ((Collect) other).setSelected(other == item);
        // The Collect objects are changed in place, which the identity diff cannot see, so every
        // row is redrawn.
        notifyItemRangeChanged(0, getItemCount());
        // A new list is passed because ListAdapter ignores a submitList call with the list it
        // already holds.
        fragment.resultAdapter.submitList(new ArrayList<>(item.getList()));
        // Paging resumes from the site's saved page, with loading and endReached cleared so the
        // next scroll can fetch again.
        fragment.gridSpacing.page = item.getPage();
        fragment.gridSpacing.loading = false;
        fragment.gridSpacing.endReached = false;
    }

    static final class Holder extends RecyclerView.ViewHolder {

        Holder(TextView view) {
            super(view);
        }
    }
}
