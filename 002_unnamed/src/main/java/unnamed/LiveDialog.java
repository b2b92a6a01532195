/*
 * Shows the live sources in a dialog list, built by createBinding and then initView, with the
 * dialog itself as the adapter's callback; picking a row switches the live activity's source and
 * closes the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.databinding.DialogLiveBinding;
import com.tornerix.android.tv.ui.activity.LiveActivity;

/**
 * The sources of the live config (dialog_live, rows adapter_live): a click shows that source on the
 * live screen. The row actions switch a source's boot and pass settings; a long press on one sets it
 * for every source.
 */
public class LiveDialog extends BaseDialogFragment implements ItemCallback {

    public DialogLiveBinding binding;
    public ItemAdapter adapter;

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The binding is stored as it is returned, so initView can reach binding.recycler;
        // initView therefore needs createBinding to have run first.
        return binding = DialogLiveBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        // The dialog passes itself as the ItemCallback, so row clicks come back to onItemClick.
        adapter = new ItemAdapter(this);
        // The live list shows each source's boot and pass actions.
        adapter.editMode = true;
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setAdapter(adapter);
    }

    // The picked source becomes the live screen's source.
    public void onItemClick(Live item) {
        ((LiveActivity) requireActivity()).changeSite(item);
        // dismiss comes after changeSite, so the activity is updated while the dialog is still
        // attached; requireActivity throws if it is not.
        dismiss();
    }
}
