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
    }
}
