/*
 * WebView ValueCallback that ignores the value it receives and passes the next index and the
 * shared list back to its owner.
 */
package unnamed;

import android.webkit.ValueCallback;

import java.util.ArrayList;

public final class ResultCallback2 implements ValueCallback {
    public final Stoppable owner;
    public final ArrayList values;
    public final int index;

    public ResultCallback2(Stoppable stoppable, ArrayList arrayList, int n) {
        this.owner = stoppable;
        this.values = arrayList;
        this.index = n;
    }

    @Override
    public final void onReceiveValue(Object object) {
        // Example: with index 2 this calls onResult(3, values).
        this.owner.onResult(this.index + 1, this.values);
    }
}
