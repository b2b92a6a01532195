/*
 * Opens the content panel as a dialog and ties a PlaybackPresenter to the dialog's lifecycle.
 * show() stores the starting tab in the arguments. createBinding inflates the layout. initView
 * builds the presenter over that view and the VideoActivity, sets the tab and a vertical list,
 * then binds the views. After that, onResume, onPause and onDestroyView drive the presenter's
 * flags, poll, release and destroy.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * The host of the content panel (PlaybackPresenter), which the code leaves unnamed: the track dialog's content
 * action opens it on the subtitle tab, the danmaku dialog's on the danmaku tab (argument "tab"). It runs while
 * shown: the poll starts on resume and stops on pause.
 */
public final class ContentPanelFragment extends BaseDialogFragment {

    public PlaybackPresenter presenter;
    public View root;

    public static void show(FragmentManager manager, int tab) {
        // Once the manager has saved its state, a fragment commit would throw, so the request is
        // dropped instead of shown.
        if (manager.isStateSaved()) return;
        ContentPanelFragment fragment = new ContentPanelFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        fragment.show(manager, "content_panel");
    }

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.view_content_panel, container, false);
        // The binding only returns the inflated view, so initView, which reads root, must run
        // after this.
        return () -> root;
    }

    @Override
    protected void initView() {
        // Because of this cast, only a VideoActivity can host the panel; any other activity throws
        // ClassCastException here.
        presenter = new PlaybackPresenter(PlayerHolder.bindContentPanel(root), (VideoActivity) requireActivity());
        // Without arguments the panel starts on tab 0.
        presenter.viewModel.tab = getArguments() == null ? 0 : getArguments().getInt("tab");
        ((androidx.recyclerview.widget.RecyclerView) presenter.binding.contentList).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(requireContext()));
        presenter.bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.active = true;
        presenter.released = false;
        presenter.refreshSubtitles(true);
        App.post(presenter.pollTask, 500L);
    }

    @Override
    public void onPause() {
        presenter.release();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        super.onDestroyView();
    }

    // The panel takes the right part of the player, the full height.
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setGravity(android.view.Gravity.END);
        window.setLayout(ResourceUtil.dp(requireContext(), 420), ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
