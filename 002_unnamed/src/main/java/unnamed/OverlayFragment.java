/*
 * Shows a danmaku or subtitle settings panel as a dialog anchored to the bottom of the screen. The
 * "danmaku" argument picks the layout in createBinding. The panel is released, the behavior
 * detached and the references cleared when the view is destroyed.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;

public final class OverlayFragment extends BaseDialogFragment {

    public SettingDialogBinding binding;
    public final OverlayBehavior behavior;
    public OverlayPanel panel;

    public OverlayFragment() {
        // Created once per fragment and detached in onDestroyView.
        this.behavior = new OverlayBehavior(this, new MenuItemClickListener((byte) 14, this), true);
    }


    // The track dialog's (subtitles) or the danmaku dialog's setting action: the panel opens over the dialog.
    public static void show(androidx.fragment.app.FragmentManager manager, boolean danmaku) {
        // Showing after state is saved would make the fragment commit throw IllegalStateException,
        // so the request is dropped.
        if (manager.isStateSaved()) return;
        OverlayFragment fragment = new OverlayFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("danmaku", danmaku);
        fragment.setArguments(args);
        fragment.show(manager, "setting_panel");
    }

    // The argument "danmaku" picks the danmaku settings (the danmaku dialog's setting action); else the
    // subtitle settings (the track dialog's).
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Missing arguments fall back to the subtitle layout.
        boolean danmaku = getArguments() != null && getArguments().getBoolean("danmaku");
        this.binding = danmaku ? SettingDialogBinding.inflateDanmakuSetting(inflater, container) : SettingDialogBinding.inflateSubtitleSetting(inflater, container);
        return binding;
    }

    @Override
    public final void initView() {
        FragmentCallbacks.register(this, new FragmentTask((byte) 18, this));
    }

    @Override
    public final void onDestroyView() {
        // The panel is released and the behavior detached before the references are cleared, so
        // nothing holds the destroyed view.
        if (panel != null) {
            panel.release();
        }
        behavior.detach();
        this.panel = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A shown panel is marked hidden and refreshed when the dialog pauses.
        if (panel != null && panel.shown) {
            panel.shown = false;
            panel.refresh();
        }
    }

    // The panel sits across the bottom of the player, getPanelHeight tall.
    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getPanelHeight());
    }

    /**
     * Takes the smaller of 420 dp and half the screen height; at density 2 on a 1080 px screen,
     * 840 against 540 gives 540.
     */
    public final int getPanelHeight() {
        int maxPanelHeight = ResourceUtil.dp(App.context, 420);
        int maxAvailableHeight = ResourceUtil.screenHeight(App.context) / 2;
        return Math.min(maxPanelHeight, maxAvailableHeight);
    }
}
