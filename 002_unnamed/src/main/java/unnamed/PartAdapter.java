/*
 * RecyclerView adapter that shows strings from items as text rows. Each row's width is capped at
 * the screen width minus 48dp, its up-focus target comes from focusUpId, and a PartClickListener
 * is attached for its string.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tornerix.android.tv.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PartAdapter extends RecyclerView.Adapter {
	
	public final PartListener listener;
	public final ArrayList items;
	public final int maxWidth;
	
	/**
	 * Read at bind time, so a change affects only rows bound afterwards.
	 */
	public int focusUpId;
	
	public PartAdapter(PartListener listener) {
		
		this.listener = listener;
		this.items = new ArrayList();
		this.maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(48);
	}
	
	@Override
	public int getItemCount() {
		
		return items.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		ItemViewHolder itemHolder = (ItemViewHolder) holder;
		String item = (String) items.get(position);
		itemHolder.binding.text.setText(item);
		HolderBinding binding = itemHolder.binding;
		binding.text.setMaxWidth(maxWidth);
		binding.text.setNextFocusUpId(focusUpId);
		// A new listener is made on each bind, so a recycled row always carries its current
		// string.
		binding.root.setOnClickListener(new PartClickListener(this, item, 15));
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View view = ViewUtils.inflate(parent, R.layout.adapter_part, parent, false);
		// If inflation gives no view, the missing root is reported and no holder is returned.
		if (view == null) {
			ViewErrors.missing("rootView");
			return null;
		}
		MaterialTextView view1 = (MaterialTextView) view;
		// The text view is the root view, so the same view fills both binding slots.
		HolderBinding b = new HolderBinding(view1, view1, 6);
		return new ItemViewHolder(b);
	}
}
