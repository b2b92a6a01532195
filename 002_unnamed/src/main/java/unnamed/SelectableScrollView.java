package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
   /**
    * Builds with a null Context; nothing here supplies one.
    */
   protected SelectableScrollView() {
      super(null);
   }
}
