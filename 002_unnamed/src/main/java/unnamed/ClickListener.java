package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Click listener shared by several views; kind selects the behaviour. Kind 14: a module row
 * opens that module's ModuleStatusDialog (host: the fragment, param: the module's ContentSource).
 */
public final class ClickListener implements View.OnClickListener {

    public final Object target;
    public final Object param;
    public final byte kind;

    public ClickListener(Object target, Object param, byte kind) {
        this.target = target;
        this.param = param;
import android.view.View;

import com.tornerix.android.tv.bean.Site;

/**
 * Row clicks of the app's adapters; kind picks the row's job. 20: a SiteAdapter row hands its site
 * to the adapter's listener.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public ClickListener(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (Fragment) target;
        Bundle args = new Bundle();
        args.putString("module", ((ContentSource) param).module.id);
        ModuleStatusDialog dialog = new ModuleStatusDialog();
        dialog.setArguments(args);
        dialog.show(fragment.getChildFragmentManager(), "module");
        switch (kind) {
            case 20:
                ((SiteAdapter) target).listener.onItemClick((Site) argument);
                break;
        }
    }
}
