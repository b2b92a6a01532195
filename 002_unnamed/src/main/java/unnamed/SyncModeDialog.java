/*
 * Device-picking dialog for a "history" or other sync type, with an extra mode action. initView
 * reads the "type" argument to choose the title, then refreshSyncIcon clamps the stored
 * "sync_mode" preference to 0..2 and writes it into the action's icon, description and tag.
 * Tapping a device starts a BackgroundTask with the tagged mode and a false flag. Long-pressing
 * does the same with a true flag, unless the mode is 0.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import okhttp3.OkHttpClient;

public class SyncModeDialog extends DeviceDialogFragment {
    public final TypedArray castModes;
    public final OkHttpClient client;
    public String syncType;

    public SyncModeDialog() {
        this.client = OkHttp.client(2000L);
        // Loaded once per instance through the app singleton. refreshSyncIcon indexes it with
        // modes 0 to 2 and falls back to resource id 0 when an entry has none.
        this.castModes = App.instance.getResources().obtainTypedArray(R.array.cast_mode);
    }

    @Override
    public final void initEvent() {
        super.initEvent();
        ((DialogActionView) this.binding.autoMode).setOnClickListener(new ActionClickListener2((byte) 23, this));
    }

    /**
     * Mode 1 maps to the upload description, 2 to download, and 0 to the two-way one. The same
     * mode, as a string, becomes the tag.
     */
    public final void refreshSyncIcon() {
        // Clamping keeps the index within three entries: a stored 5 becomes min(2, 5) = 2, and a
        // stored -3 becomes max(-3, 0) = 0.
        int mode = (int) Math.min(2L, Math.max(Prefers.getInt("sync_mode"), 0L));
        ((DialogActionView) this.binding.autoMode).setImageResource(this.castModes.getResourceId(mode, 0));
        ((DialogActionView) this.binding.autoMode).setTag(String.valueOf(mode));
        ((DialogActionView) this.binding.autoMode).setContentDescription(getString(mode == 1 ? R.string.dialog_action_sync_upload : mode == 2 ? R.string.dialog_action_sync_download : R.string.dialog_action_sync_two));
    }

    @Override
    public final void onDeviceSelected(Device device) {
        // The tag holds the clamped mode as a string, set by refreshSyncIcon, so refreshSyncIcon
        // must have run first; initView does this.
        String mode = ((DialogActionView) this.binding.autoMode).getTag().toString();
        // The false flag separates a plain tap from the long-press path, which passes true with
        // the same mode.
        withLocalNetworkAccess(new BackgroundTask(this, device, mode, false, (byte) 2));
    }

    // Shows this dialog unless one is already among the activity's fragments.
    public final void showIfAbsent(AppCompatActivity appCompatActivityHost) {
        List<Fragment> stacks = appCompatActivityHost.getSupportFragmentManager().getFragments();
        for (Fragment cmd : stacks) {
            if (cmd instanceof SyncModeDialog) {
                return;
            }
        }
        show(appCompatActivityHost.getSupportFragmentManager(), null);
    }

    @Override
    public final void initView() {
        // requireArguments throws if the dialog has no arguments. A missing "type" gives null,
        // which the null-tolerant equals below treats as the keep title.
        this.syncType = requireArguments().getString("type");
        super.initView();
        ((MaterialTextView) this.binding.tabGroup).setText("history".equals(this.syncType) ? R.string.device_sync_history_title : R.string.device_sync_keep_title);
        ((DialogActionView) this.binding.autoMode).setVisibility(View.VISIBLE);
        // Also sets the action's tag, which onDeviceSelected and onDeviceLongClick read back.
        refreshSyncIcon();
    }

    @Override
    public final boolean onDeviceLongClick(Device device) {
        String mode = ((DialogActionView) this.binding.autoMode).getTag().toString();
        // With mode 0 the long press is left unhandled by returning false, and no task starts.
        if (mode.equals("0")) return false;
        withLocalNetworkAccess(new BackgroundTask(this, device, mode, true, (byte) 2));
        return true;
    }
}
