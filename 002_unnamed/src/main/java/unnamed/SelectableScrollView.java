package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
   /**
    * Builds with the Context its subclass hands in.
    */
   protected SelectableScrollView(Context context) {
      super(context);
   }
}
