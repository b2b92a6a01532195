package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Menu callback shared by several screens; kind selects the behaviour. Kind 2: the modules
 * screen's check item marks every module for a fresh read and checks them again.
 */
public final class ImportCallback implements Toolbar.OnMenuItemClickListener {

    public final byte kind;
    public final Object target;

    public ImportCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ModuleFragment fragment = (ModuleFragment) target;
        for (ContentSource module : fragment.modules) module.autoTry = true;
        fragment.checkModule();
        return true;
    }
}
