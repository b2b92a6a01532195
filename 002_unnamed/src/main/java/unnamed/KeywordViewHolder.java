/*
 * Binds a saved search keyword row; a long press deletes it from the adapter's list and from
 * preferences.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.App;
import com.github.ralmelia.utils.Prefers;

import java.util.List;

public final class KeywordViewHolder extends BaseHolder implements View.OnLongClickListener {
   public final AdapterNotifier adapter;
   public final ItemBinding binding;

   public KeywordViewHolder(AdapterNotifier adapter, ItemBinding itemHolder) {
	  super(itemHolder.root);
	  this.adapter = adapter;
	  this.binding = itemHolder;

	   itemHolder.root.setOnLongClickListener(this);
   }

   // Removes the keyword, updates the list and persists the remaining keywords.
   @Override
   public final boolean onLongClick(View view) {
	  int position = this.getBindingAdapterPosition();
	  ((List) this.adapter.data).remove(position);
	  // Only the single removed row is announced, and the owner then gets the new count, which is
	  // 0 once the last keyword is gone.
	  this.adapter.notifyItemRangeRemoved(position, 1);
	  ((SearchRecordHost) this.adapter.owner).onRecordCount(((List) this.adapter.data).size());
	  // The whole remaining list is written back as JSON under the keyword key.
	  Prefers.put("keyword", (App.instance.gson.toJson((List) this.adapter.data)));
	  return true;
   }
}
