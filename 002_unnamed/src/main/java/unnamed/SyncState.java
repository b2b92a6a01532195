package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// The script manager's state across its views: flag is set while a change runs in the background.
public final class SyncState extends ViewModel {

    /**
     * flag starts false. lock is created once per instance and never replaced; it is set to false
     * when a change has finished.
     */
    public boolean flag;
    public final MutableLiveData<Boolean> lock;

    public SyncState() {
        lock = new MutableLiveData<>();
    }
}
