package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tornerix.android.tv.App;

public final class OverlayFragment extends BaseFragment {

    public SettingDialogBinding binding;
    public final OverlayBehavior behavior;
    public OverlayPanel panel;

    /**
     * Behavior is final and built once, so it outlives each view teardown.
     */
    public OverlayFragment() {
        this.behavior = new OverlayBehavior(this, new MenuItemClickListener((byte) 14, this), true);
    }


    @Override
    public final xci2 createBinding(LayoutInflater inflater, ViewGroup container) {
        this.binding = SettingDialogBinding.inflate(inflater, container);
        return binding;
    }

    @Override
    public final void setupViews() {
        FragmentCallbacks.register(this, new FragmentTask((byte) 18, this));
    }

    /**
     * The panel is released and behavior detached before the references are dropped. The binding
     * is null afterwards.
     */
    @Override
    public final void xktl() {
        if (panel != null) {
            panel.release();
        }
        behavior.detach();
        this.panel = null;
        this.binding = null;
        super.xktl();
    }

    @Override
    public final void x0n3() {
        super.x0n3();
        // The shown flag is cleared before refresh, so the refresh sees the panel as hidden.
        if (panel != null && panel.shown) {
            panel.shown = false;
            panel.refresh();
        }
    }

    /**
     * Caps the panel at the smaller of 420dp and half the screen height. On a 1080px-tall screen
     * at density 2, that is min(840, 540) = 540.
     */
    @Override
    public final int getPanelHeight() {
        int maxPanelHeight = ResourceUtil.dp(App.context, 420);
        int maxAvailableHeight = ResourceUtil.screenHeight(App.context) / 2;
        return Math.min(maxPanelHeight, maxAvailableHeight);
    }
}
