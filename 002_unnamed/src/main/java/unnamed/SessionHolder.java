/*
 * LiveData of the current PlayerController, with shorter get, set and observe names.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

// The player controller a screen currently publishes to its dialogs (null while it can't drive it).
public final class SessionHolder extends MutableLiveData<PlayerController> {

    public SessionHolder(PlayerController value) {
        super(value);
    }

    public PlayerController get() {
        return getValue();
    }

    public void set(PlayerController value) {
        // setValue must be called on the main thread.
        setValue(value);
    }

    public void observe(Observer<PlayerController> observer) {
        // observeForever is not tied to a lifecycle, so each observer stays registered until it is
        // removed.
        observeForever(observer);
    }
}
