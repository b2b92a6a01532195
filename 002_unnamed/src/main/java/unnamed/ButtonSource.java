/*
 * Holds the current engine mode as LiveData starting at -1. register and unregister wrap observe
 * and removeObserver, so owners can attach and detach the buttons row.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

// The engine mode of a PlaybackHost, observed by its playback buttons row.
public final class ButtonSource extends MutableLiveData<Integer> {

    public ButtonSource() {
        // A new observer first sees -1, which hides the row until an engine starts.
        super(-1);
    }

    public void register(LifecycleOwner owner, Observer<Integer> observer) {
        observe(owner, observer);
    }

    public void unregister(Observer<Integer> observer) {
        removeObserver(observer);
    }
}
