/*
 * Hosts an MpvScriptPage inside a dialog fragment and forwards the fragment's lifecycle to it.
 * createBinding creates the binding, onViewCreated hands it to the page once the view exists, and
 * onDestroyView tells the page before clearing the binding. Saved state also goes through the
 * page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The script manager of the playback buttons row (tag playback_buttons): the pages of
 * MpvScriptPage on dialog_mpv_script_button. Arg "selected" opens it on that script's actions.
 */
public class SelectionDialog extends BaseDialogFragment {

    /**
     * Created with the fragment, so it survives view recreation; only the binding is tied to a
     * single view.
     */
    public final MpvScriptPage page = new MpvScriptPage(this);
    public SettingDialogBinding2 binding;

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The field is assigned as the binding is returned, so onViewCreated has it to pass on.
        return binding = SettingDialogBinding2.inflateMpvScript(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page.onViewCreated(binding, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        page.onSaveState(outState);
    }

    @Override
    public void onDestroyView() {
        // The page is told first, while binding is still set. Then the reference is dropped so the
        // old view is not kept.
        page.onDestroyView();
        binding = null;
        super.onDestroyView();
    }
}
