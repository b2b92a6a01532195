/*
 * Holds the views of a dialog layout, a root linear layout with two action views and a button, so
 * callers reach them through fields instead of looking them up.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.button.MaterialButton;

public final class DialogBinding implements ViewBinding {
   public final byte mode;
   public final LinearLayoutCompat root;
   public final DialogActionView firstAction;
   public final DialogActionView secondAction;
   public final MaterialButton button;

   public DialogBinding(LinearLayoutCompat root, DialogActionView firstAction, DialogActionView secondAction, MaterialButton button, byte mode) {
      this.mode = mode;
      this.root = root;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
      this.button = button;
   }

   @Override
   public final View getRoot() {
      // Both branches give the root, so the mode byte never changes what getRoot returns.
      return switch (this.mode) {
         case 0 -> this.root;
         default -> this.root;
      };
   }
}
