/*
 * Each loader runs its network and parse work through App.execute, then posts the outcome with
 * App.post to a LiveCallbackConsumer whose number picks the branch: 0 and 1 for the source's
 * success and failure, 2 and 3 for the guide's.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Result;

/**
 * The live screen's view model: live is the source with its groups and channels once loaded, epg
 * an empty guide when loading it failed, status false when the guide has been loaded into the
 * channels, result an error to show (with the position it was met at). The work runs in the
 * background; LiveCallbackConsumer publishes on the main thread.
 */
public class LivePresenter extends ViewModel {

    public final MutableLiveData<Live> live = new MutableLiveData<>();
    public final MutableLiveData<Epg> epg = new MutableLiveData<>();
    public final MutableLiveData<Boolean> status = new MutableLiveData<>();
    public final MutableLiveData<Result> result = new MutableLiveData<>();
    public String zoneId = "";
    public long position;

    public void getLive(Live item) {
        App.execute(() -> {
            try {
                item.setGroups(LiveParser.parse(Settings.read(item.getUrl())));
                // Groups are set on item before posting, so the consumer receives the source
                // already filled.
                App.post(() -> new LiveCallbackConsumer(this, 0).accept(item));
            } catch (Exception e) {
                App.post(() -> new LiveCallbackConsumer(this, 1).accept(e));
            }
        });
    }

    public void getEpg(Live item) {
        // status turns TRUE at once, before the background work starts; LiveData.setValue must be
        // called on the main thread, so getEpg must be called there too.
        status.setValue(Boolean.TRUE);
        // zoneId is copied before the background task, so a change to it during loading does not
        // affect this load.
        String zone = zoneId;
        App.execute(() -> {
            try {
                EpgLoader.load(item, zone);
                App.post(() -> new LiveCallbackConsumer(this, 2).accept(item));
            } catch (Exception e) {
                App.post(() -> new LiveCallbackConsumer(this, 3).accept(e));
            }
        });
    }

    public void postResult(Result result, long position) {
        // position is stored before result is set, so an observer notified by setValue already
        // reads the matching position.
        this.position = position;
        this.result.setValue(result);
    }
}
