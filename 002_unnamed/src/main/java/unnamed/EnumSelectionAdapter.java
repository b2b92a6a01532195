/*
 * Keeps the rows of a RecyclerView list in step with a list of TrackState entries whose keys are
 * enum constants, and shows each key with a title, a status icon or progress indicator, and a
 * spoken state description. The constructor and syncItems both read the supplier. syncItems first
 * drops rows that are gone, then moves or inserts rows to match the supplier order, and only then
 * calls applyStates. applyStates turns each entry's enabled and configured flags into an ItemState
 * in stateMap. Rows in checkedSet and the selected row override that state when drawn. State-only
 * changes are sent as CHANGE_PAYLOAD, so just the status views are rebound.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ItemTranslationServiceBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

public final class EnumSelectionAdapter extends RecyclerView.Adapter<EnumSelectionAdapter.ServiceHolder> {

    // Payload for partial rebinds that only refresh the state views of a row.
    public static final Object CHANGE_PAYLOAD = new Object();

    /**
     * Read once at construction and again on every syncItems; each TrackState key is cast to an
     * enum constant, so keys must belong to the enum class passed in.
     */
    public final Supplier<List<TrackState>> itemsSupplier;
    public final ToIntFunction<Enum<?>> titleResolver;
    public final BooleanSupplier reorderableSupplier;
    public final Consumer onReorder;
    public final Consumer onChanged;

    /**
     * Holds the latest ItemState per key; keys that are not in items are stored too, but they
     * trigger no notification.
     */
    public final EnumMap stateMap;
    /**
     * Keys whose rows show the progress indicator and the testing label instead of their stored
     * state.
     */
    public final EnumSet checkedSet;
    public final ArrayList<Enum<?>> items = new ArrayList<>();
    /**
     * When it matches a row's key, that row is drawn as MOVING and marked selected; syncItems
     * clears it if the key is removed.
     */
    public Enum<?> selected;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public EnumSelectionAdapter(Class<?> enumClass, Supplier<List<TrackState>> itemsSupplier, ToIntFunction<Enum<?>> titleResolver, BooleanSupplier reorderableSupplier, Consumer onReorder, Consumer onChanged) {
        this.itemsSupplier = itemsSupplier;
        this.titleResolver = titleResolver;
        this.reorderableSupplier = reorderableSupplier;
        this.onReorder = onReorder;
        this.onChanged = onChanged;
        this.stateMap = new EnumMap(enumClass);
        this.checkedSet = EnumSet.noneOf((Class) enumClass);
        // Stable IDs come from the enum ordinal in getItemId, so each key may appear at most once
        // in items.
        setHasStableIds(true);
        List<TrackState> trackStates = itemsSupplier.get();
        for (TrackState state : trackStates) {
            items.add((Enum<?>) state.key);
        }
        applyStates(trackStates);
    }

    public final boolean isReorderable() {
        // True only when a reorder consumer exists and the supplier currently reports false.
        return onReorder != null && !reorderableSupplier.getAsBoolean();
    }

    public final void syncItems() {
        List<TrackState> trackStates = itemsSupplier.get();
        List transformed = trackStates.stream().map(new ValueMapper((byte) 5)).toList();

        // Walks backwards so that removing index i does not shift the indexes still to be checked,
        // and reports each removal as a single-row range.
        for (int i = items.size() - 1; i >= 0; i--) {
            Enum<?> item = items.get(i);
            if (!transformed.contains(item)) {
                if (selected == item) {
                    selected = null;
                }
                stateMap.remove(item);
                checkedSet.remove(item);
                items.remove(i);
                notifyItemRangeRemoved(i, 1);
            }
        }

        // Positions before i already match the target order, so each existing key is found at or
        // after i and is moved up. Example: items [A,B,C] and target [C,A]: the first pass leaves
        // [A,C], i=0 moves C from 1 to 0, giving [C,A], and i=1 finds A already in place, so
        // moveItem returns false.
        for (int i = 0; i < transformed.size(); i++) {
            Enum<?> item = (Enum<?>) transformed.get(i);
            int existingIndex = items.indexOf(item);
            if (existingIndex >= 0) {
                moveItem(existingIndex, i);
            } else {
                items.add(i, item);
                notifyItemRangeInserted(i, 1);
            }
        }

        // Runs after the structural changes so notifyItemChanged uses final positions.
        applyStates(trackStates);
    }

    public final boolean moveItem(int fromPosition, int toPosition) {
        int size = items.size();
        // Out-of-range or equal positions change nothing and send no notification.
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size || fromPosition == toPosition) {
            return false;
        }

        Enum<?> item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @SuppressWarnings("unchecked")
    public final void setChecked(Enum<?> key, boolean checked) {
        // add and remove report whether the set changed, so a row is refreshed only when its
        // checked flag actually flips and the key is shown.
        boolean modified = checked ? checkedSet.add(key) : checkedSet.remove(key);
        int position = items.indexOf(key);
        if (modified && position >= 0) {
            notifyItemChanged(position, CHANGE_PAYLOAD);
        }
    }

    @SuppressWarnings("unchecked")
    public final void applyStates(List<TrackState> trackStates) {
        for (TrackState trackState : trackStates) {
            // Disabled wins over everything else; an enabled entry that is not configured becomes
            // SETUP_REQUIRED, otherwise ENABLED.
            ItemState newState = !trackState.enabled ? ItemState.DISABLED : (trackState.configured ? ItemState.ENABLED : ItemState.SETUP_REQUIRED);
            Enum<?> key = (Enum<?>) trackState.key;
            ItemState oldState = (ItemState) stateMap.put(key, newState);
            int position = items.indexOf(key);
            // A first-time put returns null and is not notified, because a full bind reads the map
            // anyway; unchanged states are skipped too.
            if (position >= 0 && oldState != null && oldState != newState) {
                notifyItemChanged(position, CHANGE_PAYLOAD);
            }
        }
    }

    @Override
    public final ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation_service, parent, false);
        return new ServiceHolder(ItemTranslationServiceBinding.bind(view));
    }

    public final void updateItemState(ItemTranslationServiceBinding binding, Enum<?> item) {
        // The selected key always shows MOVING, whatever state is stored for it.
        ItemState state = item == selected ? ItemState.MOVING : (ItemState) stateMap.get(item);
        boolean checked = checkedSet.contains(item);

        LinearLayoutCompat root = binding.root;
        AppCompatImageView statusIcon = binding.serviceStatus;

        statusIcon.setImageResource(state.iconRes);
        // Checked rows swap the status icon for the progress indicator, and the label below
        // switches to the testing string.
        statusIcon.setVisibility(checked ? View.GONE : View.VISIBLE);
        binding.serviceProgress.setVisibility(checked ? View.VISIBLE : View.GONE);

        String stateText = root.getContext().getString(!checked ? state.labelRes : R.string.module_testing);
        // Sets the accessibility state description of the row.
        ViewCompat.setStateDescription(root, stateText);
        root.setSelected(state == ItemState.MOVING);
    }

    public final void bindItem(ServiceHolder holder, int position) {
        Enum<?> item = items.get(position);
        ItemTranslationServiceBinding binding = holder.binding;
        MaterialTextView title = binding.serviceName;

        title.setText(titleResolver.applyAsInt(item));
        updateItemState(binding, item);

        // The listener captures the key rather than the position, so it stays correct after
        // notifyItemMoved without a rebind.
        binding.root.setOnClickListener(v -> onChanged.accept(item));
    }

    public static List<TrackState> getServices() {
        return FileNames.all();
    }

    public static List getSubtitleServices() {
        return TranslationRegistry.listServices().stream().map(new ValueMapper((byte) 7)).toList();
    }

    public static List getPlayerServices() {
        return LocalServiceRegistry.services().stream().map(new ValueMapper((byte) 4)).toList();
    }

    @Override
    public final long getItemId(int position) {
        // The ordinal is unique per constant, which gives each key a fixed ID across moves.
        return items.get(position).ordinal();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ServiceHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public final void onBindViewHolder(ServiceHolder holder, int position, List payloads) {
        ServiceHolder serviceHolder = holder;
        // A state-only payload keeps the existing title and click listener and refreshes just the
        // status views.
        if (payloads.contains(CHANGE_PAYLOAD)) {
            updateItemState(serviceHolder.binding, items.get(position));
            return;
        }
        bindItem(serviceHolder, position);
    }

    public static final class ServiceHolder extends RecyclerView.ViewHolder {
        public final ItemTranslationServiceBinding binding;

        public ServiceHolder(ItemTranslationServiceBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
