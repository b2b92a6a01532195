/*
 * Builds its view in code as a FragmentContainerView carrying the container id, then commits the
 * services fragment into that container. The id matters because the child transaction finds the
 * container by it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.tornerix.android.tv.R;

/**
 * Hosts the subtitle service list (SubtitleServicesFragment) as a dialog. On close it tells its
 * opener, by the "subtitle_services_changed" result, to read the enabled services again.
 */
public final class SubtitleServicesDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentContainerView view = new FragmentContainerView(inflater.getContext());
        view.setId(R.id.container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation: after a restore the child manager brings the fragment back
        // itself, and replacing it would discard its state. commitNow makes the fragment present
        // before this method returns.
        if (savedInstanceState == null) getChildFragmentManager().beginTransaction().replace(R.id.container, new SubtitleServicesFragment()).commitNow();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent only while attached and before the parent's state is saved; otherwise no result
        // goes out and the opener is not told.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) getParentFragmentManager().setFragmentResult("subtitle_services_changed", Bundle.EMPTY);
    }
}
