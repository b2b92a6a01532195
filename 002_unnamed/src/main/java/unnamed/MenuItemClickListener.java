package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Kind 4: the settings toolbar's menu; its sources item opens MediaConfigActivity.
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final byte kind;
    public final SettingFragment fragment;

    public MenuItemClickListener(byte kind, SettingFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.sources) return false;
        fragment.startActivity(new Intent(fragment.requireContext(), MediaConfigActivity.class));
        return true;
    }
}
