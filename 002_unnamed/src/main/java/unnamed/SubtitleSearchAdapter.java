package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.SubtitleSearchItem;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of SubtitleSearchDialog (ItemAdapter's subtitle mode, which stays out with ItemAdapter): one text per
 * result, prefixed by its service's name while results of several services are merged (editMode).
 */
public final class SubtitleSearchAdapter extends RecyclerView.Adapter<SubtitleSearchAdapter.Holder> {
    public final SubtitleSearchDialog callback;
    public final ArrayList items = new ArrayList();
    public boolean editMode;

    public SubtitleSearchAdapter(SubtitleSearchDialog callback) {
        this.callback = callback;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ItemBinding binding;

        Holder(ItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public void addItems(List list) {
        if (list == null || list.isEmpty()) return;
        int size = items.size();
        items.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MaterialTextView view = (MaterialTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subtitle, parent, false);
        return new Holder(new ItemBinding(view, view, (byte) 6));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SubtitleSearchItem item = (SubtitleSearchItem) items.get(position);
        Sample service = (Sample) item.getService();
        String text = item.getName();
        if (editMode && service != null) text = holder.itemView.getResources().getString(service.nameResId) + " · " + text;
        holder.binding.text.setText(text);
        holder.binding.text.setSelected(false);
        holder.binding.text.setOnClickListener(v -> callback.onItemClick(item));
    }
}
