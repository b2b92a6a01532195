/*
 * Shows a dialog listing danmaku entries taken from a view model and lets the user pick one or
 * clear the current pick. getBinding inflates the layout and checks each required child view.
 * setupView fills the adapter from the view model's state and sets which views are visible, and
 * initListeners attaches click handlers to three image views. A click on a list item comes back
 * through onDanmakuClick, which updates the view model and closes the dialog. Both setupView and
 * initListeners read the binding field that only getBinding assigns, so getBinding has to run
 * first.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public final class DanmakuDialogFragment extends BaseDialogFragment implements DanmakuListener {

    /**
     * Assigned in getBinding; setupView reads second as the recycler and third as the search icon,
     * matching the order they are passed to the holder's constructor.
     */
    public ViewBindingHolder binding;
    public final ActivityResultLauncher launcher;
    public DanmakuViewModel viewModel;
    public final DanmakuAdapter adapter;


    public DanmakuDialogFragment() {
        RequestContract contract = new RequestContract(2);
        // Registered in the constructor because the AndroidX result API requires registration
        // before the fragment reaches the created state.
        launcher = registerForActivityResult(new SwitchCallback(this, 11), contract);
        // The adapter receives this fragment as its DanmakuListener, which is how item clicks
        // reach onDanmakuClick.
        adapter = new DanmakuAdapter(this);
    }


    @Override
    public final ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_danmaku, container, false);
        // id always holds the view currently being looked up, so the failure message names the
        // first one missing; for example, if choose is found but recycler is not, id is
        // R.id.recycler when the chain falls through.
        int id = R.id.choose;
        AppCompatImageView choose = (AppCompatImageView) ViewFinder.findChildViewById(R.id.choose, view);
        if (choose != null) {
            id = R.id.recycler;
            CustomRecyclerView recycler = (CustomRecyclerView) ViewFinder.findChildViewById(R.id.recycler, view);
            if (recycler != null) {
                id = R.id.search;
                AppCompatImageView search = (AppCompatImageView) ViewFinder.findChildViewById(R.id.search, view);
                if (search != null) {
                    id = R.id.setting;
                    AppCompatImageView setting = (AppCompatImageView) ViewFinder.findChildViewById(R.id.setting, view);
                    if (setting != null) {
                        id = R.id.title;
                        // The title view is only checked for presence and is not kept in the
                        // holder.
                        if ((MaterialTextView) ViewFinder.findChildViewById(R.id.title, view) != null) {
                            return binding = new ViewBindingHolder((LinearLayoutCompat) view, choose, recycler, search, setting, 2);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        ErrorUtil.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }


    @Override
    public final void initListeners() {
        ((AppCompatImageView) binding.third).setOnClickListener(new DanmakuDialogClickListener(this, 0));
        ((AppCompatImageView) binding.first).setOnClickListener(new DanmakuDialogClickListener(this, 1));
        ((AppCompatImageView) binding.fourth).setOnClickListener(new DanmakuDialogClickListener(this, 2));
    }

    @Override
    public final void setupView() {
        RecyclerView recycler = (CustomRecyclerView) binding.second;
        // With no item animator, inserting the initial items causes no animation.
        recycler.setItemAnimator(null);
        recycler.setHasFixedSize(true);
        ValueTriple state = viewModel.state;
        // A null state is treated the same as having no entries.
        List danmakus = state != null ? (List) state.third : null;
        ArrayList items = (ArrayList) adapter.items;
        if (danmakus != null) {
            // The view model's entries are copied into the adapter's own list before the adapter
            // is attached to the recycler.
            items.addAll(danmakus);
            adapter.notifyItemRangeInserted(0, items.size());
        }
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 16));
        recycler.post(new SwitchRunnable(this, 22));
        // The list is hidden entirely when there are no entries to show.
        recycler.setVisibility(((ArrayList) adapter.items).size() == 0 ? View.GONE : View.VISIBLE);
        View search = (AppCompatImageView) binding.third;
        ValueTriple current = viewModel.state;
        // The search icon is shown only when the state exists, its second value is non-null, and
        // the config provider returns a non-empty result.
        search.setVisibility((current != null ? (DanmakuSource) current.second : null) == null || DanmakuConfigProvider.get().isEmpty() ? View.GONE : View.VISIBLE);
    }



    @Override
    public final void onDanmakuClick(Danmaku danmaku) {
        // Clicking the entry that is already selected selects Danmaku.empty() instead, so a second
        // click clears the choice.
        viewModel.select(danmaku.isSelected() ? Danmaku.empty() : danmaku);
        dismiss();
    }


}
