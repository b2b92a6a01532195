/*
 * The first constructor serves the switch and keeps the activity; the second keeps only a target
 * and leaves activity null, so onCheckedChanged works only for listeners built with the first.
 * onButtonChecked casts target to PlaybackPresenter when kind is 4 and to MpvScriptPage otherwise.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tornerix.android.tv.ui.activity.LiveConfigEditActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

// Kind 1: the auto refresh switch of LiveConfigEditActivity. Kind 3: the script manager's tabs (buttons /
// automatic); picking a tab lists its scripts.
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener, MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final LiveConfigEditActivity activity;
    public final int kind;
    public final Object target;

    public ToggleListener(LiveConfigEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        this.target = activity;
    }

    public ToggleListener(byte kind, Object target) {
        this.activity = null;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.sourceOptions.setAutoRefresh(checked);
        activity.updateRefreshInterval();
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (kind == 4) {
            // The picked tab keeps the other's list position and loads its own.
            PlaybackPresenter presenter = (PlaybackPresenter) target;
            Snapshot vm = presenter.viewModel;
            int tab = checkedId == com.tornerix.android.tv.R.id.subtitles ? 0 : 1;
            // Unchecks and a repeat of the current tab are ignored, so a switch, which fires an
            // uncheck and a check, reloads once.
            if (!isChecked || vm.tab == tab) return;
            // Saves the leaving tab's scroll state under its own index before the tab changes.
            vm.positions[vm.tab] = presenter.getLayoutManager2().onSaveInstanceState();
            vm.tab = tab;
            presenter.bound = true;
            presenter.updateInput(!vm.labels[tab].isEmpty());
            presenter.refreshSubtitles(true);
            return;
        }
        MpvScriptPage page = (MpvScriptPage) target;
        // The automatic tab is recognised by the id of that binding view; any other checked id
        // means the buttons tab.
        boolean automatic = checkedId == ((MaterialButton) page.binding.tabAutomaticOrSkipSilenceRow).getId();
        if (!isChecked || page.automatic == automatic) return;
        page.automatic = automatic;
        // Clears the selection, which belonged to the old list, before refreshing.
        page.selectedScript = null;
        page.refresh(false);
    }
}
