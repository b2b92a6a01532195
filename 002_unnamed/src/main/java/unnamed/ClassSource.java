package unnamed;

import com.tornerix.android.tv.bean.Parse;

// The owner of AdapterNotifier's parse rows (kind 5): the control sheet, the parse dialog.
public interface ClassSource {

    // A parse row was picked.
    void onParseSelected(Parse item);
}
