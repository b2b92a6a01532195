/*
 * Posts a "result" fragment result with "edit" set to true through the parent fragment manager,
 * then pops the back stack so the fragment underneath receives it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

// Kind 2: CollectFragment's toolbar goes back to the keyword, marked for editing (target: the fragment).
public final class ClickHandler implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickHandler(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        CollectFragment fragment = (CollectFragment) target;
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit", true);
        // The result is set before the pop, so FragmentManager keeps it until a listener for
        // "result" is started.
        fragment.getParentFragmentManager().setFragmentResult("result", bundle);
        fragment.getParentFragmentManager().popBackStack();
    }
}
