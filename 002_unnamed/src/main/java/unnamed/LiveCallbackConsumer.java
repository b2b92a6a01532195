/*
 * One Consumer class serves four callbacks, chosen by eventType. 0 stores a loaded Live and its
 * zone, 1 handles a failure, 2 clears status, and any other value resets the EPG to an empty one.
 */
package unnamed;

import androidx.media3.common.C;

import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Result;

import java.util.function.Consumer;

public final class LiveCallbackConsumer implements Consumer {
    public final LivePresenter presenter;
    public final int eventType;

    public LiveCallbackConsumer(LivePresenter presenter, int eventType) {
        this.eventType = eventType;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        switch (eventType) {
        case 0: {
            Live live = (Live)value;
            // zoneId is set before live is published, so observers of live already see the new
            // zone.
            presenter.zoneId = live.getZoneId();
            presenter.live.setValue(live);
            break;
        }
        case 1:
            // A ParseException is posted as an error result with TIME_UNSET. Any other failure
            // publishes an empty Live instead.
            if (value instanceof ParseException) {
                presenter.postResult(Result.error(((ParseException)value).getMessage()), C.TIME_UNSET);
            } else {
                presenter.live.setValue(new Live());
            }
            break;
        case 2:
            presenter.status.setValue(Boolean.FALSE);
            break;
        default:
            presenter.epg.setValue(new Epg());
            break;
        }
    }
}
