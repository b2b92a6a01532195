/*
 * Fragment that lists Sample values in a RecyclerView through an EnumSelectionAdapter and opens a
 * SubtitleServiceDialog for a given service, passing its name as the "service" argument. Whenever
 * the fragment resumes or becomes visible, the adapter reapplies item states from its supplier. A
 * child fragment result under "subtitle_service_changed" is routed to a MenuItemClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.databinding.ViewSubtitleServicesBinding;

import java.util.List;

public final class SubtitleServicesFragment extends BaseFragment {
    public EnumSelectionAdapter adapter;
    public ViewSubtitleServicesBinding binding;

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is non-null only from initView until onDestroyView, so there is no refresh
        // before the view exists or while the fragment is hidden.
        if (this.adapter != null && !isHidden()) {
            EnumSelectionAdapter prev = this.adapter;
            prev.applyStates((List) prev.itemsSupplier.get());
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // States are refreshed only when the fragment is shown again, so changes made while it was
        // hidden appear at once.
        if (this.adapter != null && !isHidden()) {
            EnumSelectionAdapter prev = this.adapter;
            prev.applyStates((List) prev.itemsSupplier.get());
        }
    }

    @Override
    protected final void initEvent() {
        getChildFragmentManager().setFragmentResultListener("subtitle_service_changed", getViewLifecycleOwner(), new MenuItemClickListener((byte) 12, this));
    }

    @Override
    protected final void initView() {
        // A row opens that service's settings.
        TitleResolver titleResolver = new TitleResolver((byte) 1, this);
        EnumSelectionAdapter adapter = new EnumSelectionAdapter(Sample.class, new ItemsSupplier((byte) 21), new ItemIdFunction((byte) 8), new ItemStateProvider((byte) 0), null, titleResolver);
        this.adapter = adapter;
        this.binding.services.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.services.setAdapter(this.adapter);
    }

    public final void showService(Sample service) {
        Bundle args = new Bundle();
        args.putString("service", service.name());
        SubtitleServiceDialog dialog = new SubtitleServiceDialog();
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "SubtitleServiceDialog");
    }

    @Override
    public final void onDestroyView() {
        // The adapter is detached from the RecyclerView and both fields are cleared. This means
        // the resume and visibility checks see null once the view is gone.
        this.binding.services.setAdapter(null);
        this.binding = null;
        this.adapter = null;
        super.onDestroyView();
    }

    @Override
    protected final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The binding is inflated without attaching to viewGroup and kept so that initView and
        // onDestroyView can reach its views.
        this.binding = ViewSubtitleServicesBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding;
    }
}
