package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 2: a device dialog's rows (name and address). A click selects the device, a long press
 * goes to the dialog through LongClickDispatcher. Kinds 0 and 1 (CollectFragment's site and result
 * lists) belong to the search area.
 */
public final class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.DeviceHolder> {
    public final Object listener;
    public final byte kind;
    public final List<Device> items = new ArrayList<>();

    public CollectAdapter(Object listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    // Replaces the rows; callback tells which rows are the same device.
    public void submitList(List<Device> list, DiffUtil.ItemCallback<Device> callback) {
        List<Device> old = new ArrayList<>(items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(old.get(oldPosition), list.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(old.get(oldPosition), list.get(newPosition));
            }
        });
        items.clear();
        items.addAll(list);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        Device device = items.get(position);
        holder.name.setText(device.getDisplayName());
        holder.host.setText(device.getIp());
        holder.itemView.setOnClickListener(v -> ((DeviceDialogFragment) listener).onDeviceSelected(device));
        holder.itemView.setOnLongClickListener(new LongClickDispatcher(this, device, (byte) 1));
    }

    public static final class DeviceHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView name;
        public final MaterialTextView host;

        public DeviceHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            host = view.findViewById(R.id.host);
        }
    }
}
