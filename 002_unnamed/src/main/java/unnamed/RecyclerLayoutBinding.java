/*
 * Holds a layout whose root linear layout contains one custom recycler view, giving callers both
 * views as fields.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {
   public final byte mode;
   public final LinearLayoutCompat root;
   public final CustomRecyclerView list;

   public RecyclerLayoutBinding(LinearLayoutCompat root, CustomRecyclerView list, byte mode) {
      this.mode = mode;
      this.root = root;
      this.list = list;
   }

   @Override
   public final View getRoot() {
      // Every mode returns the same root view.
      return switch (this.mode) {
         case 0 -> this.root;
         default -> this.root;
      };
   }
}
