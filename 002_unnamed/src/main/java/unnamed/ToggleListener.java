package unnamed;

import android.widget.CompoundButton;

import com.tornerix.android.tv.ui.activity.LiveConfigEditActivity;

// Kind 1: the auto refresh switch of LiveConfigEditActivity.
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveConfigEditActivity activity;
    public final int kind;

    public ToggleListener(LiveConfigEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.sourceOptions.setAutoRefresh(checked);
        activity.updateRefreshInterval();
    }
}
