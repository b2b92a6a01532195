package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Kind 4: the settings toolbar's menu; its sources item opens MediaConfigActivity. Kind 14 (run): the back key
// of a settings panel closes it (OverlayFragment).
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener, Runnable {
    public final byte kind;
    public final SettingFragment fragment;
    public final OverlayFragment overlay;

    public MenuItemClickListener(byte kind, SettingFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
        this.overlay = null;
    }

    public MenuItemClickListener(byte kind, OverlayFragment overlay) {
        this.kind = kind;
        this.fragment = null;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.dismissAllowingStateLoss();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.sources) return false;
        fragment.startActivity(new Intent(fragment.requireContext(), MediaConfigActivity.class));
        return true;
    }
}
