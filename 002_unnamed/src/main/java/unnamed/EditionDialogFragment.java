/*
 * Dialog that lists the editions from a PlayerController in a RecyclerView and scrolls to the
 * selected one. createBinding inflates dialog_edition and stores the binding that initView reads.
 * So createBinding must run first, and editionList must be set before initView. initView copies
 * the editions into the adapter's own data list, attaches the adapter and posts a scroll. The list
 * is hidden when it holds no editions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public final class EditionDialogFragment extends BaseDialogFragment {
    public DialogEditionBinding binding;
    public final AdapterNotifier adapter = new AdapterNotifier(this);
    public PlayerController editionList;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_edition, container, false);
        int viewId = R.id.recycler;
        CustomRecyclerView recycler = (CustomRecyclerView) ViewBindings.findChildViewById(root, viewId);
        if (recycler != null) {
            viewId = R.id.title;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
            if (title != null) {
                binding = new DialogEditionBinding((LinearLayoutCompat) root, recycler, title, (byte) 1);
                return binding;
            }
        }
        // Both recycler and title are required. If either is missing, the error names it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void initView() {
        binding.recycler.setItemAnimator(null);
        binding.recycler.setHasFixedSize(true);
        RecyclerView recycler = binding.recycler;
        List editions = editionList.getEditions();
        // The adapter's data is refilled in place rather than replaced, so it must be an ArrayList
        // for this cast to succeed.
        ArrayList items = (ArrayList) adapter.data;
        items.clear();
        items.addAll(editions);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(1, 16));
        binding.title.setText(R.string.dialog_select_edition);
        // After layout the list scrolls to the selected edition (the first row when none is).
        int selected = 0;
        // When several entries are flagged selected, the last one wins: flags at rows 1 and 3 give
        // 3.
        for (int i = 0; i < items.size(); i++) {
            if (((EditionEntry) items.get(i)).selected) selected = i;
        }
        // Posting defers the scroll until the recycler has processed the new items and laid them
        // out.
        binding.recycler.post(new ScrollRunnable(binding.recycler, selected, (byte) 10));
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty edition list hides the recycler
        // while the title stays.
        binding.recycler.setVisibility(((ArrayList) adapter.data).size() == 0 ? 8 : 0);
    }
}
