/*
 * Each interface method casts target to the one type its role needs, so an instance must be built
 * with the matching target; a mismatch throws ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.tornerix.android.tv.ui.activity.SettingPreloadActivity;
import com.google.android.material.slider.LabelFormatter;

/**
 * Menu callback shared by several screens; kind selects the behaviour. Kind 2: the modules
 * screen's check item marks every module for a fresh read and checks them again. Kind 28: the label
 * of PreloadSettingsDialog's slider, the value as the settings screen shows it. Kind 22: the script file
 * picked in the mpv script manager is copied under mpv/scripts (over the script it replaces, if any) and stored.
 */
public final class ImportCallback implements Toolbar.OnMenuItemClickListener, LabelFormatter, ActivityResultCallback<Uri> {

    public final byte kind;
    public final Object target;

    public ImportCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ModuleFragment fragment = (ModuleFragment) target;
        // Every module is marked before checkModule runs, so the check covers all of them;
        // returning true consumes the click.
        for (ContentSource module : fragment.modules) module.autoTry = true;
        fragment.checkModule();
        return true;
    }

    @Override
    public String getFormattedValue(float value) {
        PreloadSettingsDialog dialog = (PreloadSettingsDialog) target;
        // The slider's float is rounded first (2.6 becomes 3), then passed with the dialog's type
        // to the settings screen's label.
        return SettingPreloadActivity.label(dialog.requireContext(), dialog.type, Math.round(value));
    }

    @Override
    public void onActivityResult(Uri uri) {
        MpvScriptPage page = (MpvScriptPage) target;
        // A null uri, as when the picker is cancelled, or a page whose view is gone, ends here
        // without importing.
        if (uri == null || page.binding == null) return;
        // replaceName and automatic are read at result time, so the values the page held when the
        // picker returned are the ones used.
        String replace = page.replaceName;
        boolean automatic = page.automatic;
        page.execute(new ScriptImport(uri, replace, automatic), true, null);
    }
}
