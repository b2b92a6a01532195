/*
 * When the given button gains focus, this listener checks that button in the button group of the
 * holder's owner, so moving focus also changes the selection.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class FocusRequestListener implements View.OnFocusChangeListener
{
    public final MaterialButton button;
    public final ItemHolder holder;
    
    public FocusRequestListener(final ItemHolder holder, final MaterialButton button) {
        this.holder = holder;
        this.button = button;
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        // Losing focus changes nothing, and the holder's owner must be a FocusController or the
        // cast throws.
        if (hasFocus) {
            ((FocusController)this.holder.owner).buttonGroup.check(this.button.getId(), true);
        }
    }
}
