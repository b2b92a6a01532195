package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

/**
 * Shows the Sample values in a RecyclerView, each with per-item state.
 */
public final class SubtitleServicesFragment extends BaseFragment {
    public EnumSelectionAdapter adapter;
    public TypedHolder binding;

    @Override
    public final void onResume() {
        resumed = true;
        // The adapter is null before setupRecyclerView and after onDestroyView. Item states are
        // refreshed only while the fragment is visible.
        if (this.adapter != null && !isHidden()) {
            EnumSelectionAdapter prev = this.adapter;
            prev.applyStates((List) prev.itemsSupplier.get());
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // The argument is ignored; isHidden() decides whether to refresh.
        if (this.adapter != null && !isHidden()) {
            EnumSelectionAdapter prev = this.adapter;
            prev.applyStates((List) prev.itemsSupplier.get());
        }
    }

    @Override
    public final void registerEvents() {
        // Observed with the view's lifecycle owner, not the fragment's, so updates stop when the
        // view is destroyed.
        getEventBus().observe("subtitle_service_changed", getViewLifecycleOwner(), new MenuItemClickListener((byte) 12, this));
    }

    @Override
    public final void setupRecyclerView() {
        TitleResolver titleResolver = new TitleResolver((byte) 1, this);
        EnumSelectionAdapter adapter = new EnumSelectionAdapter(Sample.class, new ItemsSupplier((byte) 21), new ItemIdFunction((byte) 8), new ItemStateProvider((byte) 0), null, titleResolver);
        this.adapter = adapter;
        ((RecyclerView) this.binding.secondary).setLayoutManager(new LinearLayoutManager(requireContext()));
        TypedHolder typedHolder = this.binding;
        ((RecyclerView) typedHolder.secondary).setAdapter(this.adapter);
    }

    @Override
    public final void onDestroyView() {
        ((RecyclerView) this.binding.secondary).setAdapter(null);
        this.binding = null;
        this.adapter = null;
        super.onDestroyView();
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.view_subtitle_services, viewGroup, false);
        // id tracks the view currently being looked up, so the error names the first missing view.
        int id = R.id.services;
        RecyclerView services = (RecyclerView) ViewFinder.findChildViewById(root, R.id.services);
        if (services != null) {
            id = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                TypedHolder holder = new TypedHolder((LinearLayoutCompat) root, services, (byte) 14);
                this.binding = holder;
                return holder;
            }
        }
        BindingErrors.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        // After reporting the error, null is returned and binding is left as it was.
        return null;
    }
}
