/*
 * Applies one boolean flag to the object it is given, with mode picking the target: a Live's boot
 * or pass setting, the app's option state and player live setting, or a Site's searchable or
 * changeable setting.
 */
package unnamed;

import androidx.media3.session.SessionCommand;

import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.service.PlaybackService;

import java.util.function.Consumer;

public final class LiveOrSiteConsumer implements Consumer {
    public final byte mode;
    public final boolean flag;

    public LiveOrSiteConsumer(byte b, boolean z) {
        this.mode = b;
        flag = z;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object object) {
        switch (this.mode) {
            case 0:
                ((Live) object).boot(flag);
                return;
            case 1:
                ((Live) object).pass(flag);
                return;
            case 2:
                // Mode 2 expects an AppContextHolder, not a Live or Site.
                AppContextHolder holder = (AppContextHolder) object;
                SessionCommand command = PlaybackService.command;
                AppContext iptvApplication = holder.appContext;
                // Nothing happens unless the app is playing natively.
                if (iptvApplication.isPlayingNative()) {
                    OptionState optionState = iptvApplication.optionState;
                    // A locked option state keeps its value, but setLive still runs with the flag.
                    if (!optionState.locked) {
                        if (optionState.enabled != flag) {
                            optionState.enabled = flag;
                            // The refresh runs only when the value actually changed and a target
                            // is attached.
                            if (optionState.target != null) {
                                optionState.refresh();
                            }
                        }
                    }
                    iptvApplication.playerController.setLive(flag);

                    return;
                }
                return;
            case 3:
                Site searchableSite = (com.tornerix.android.tv.bean.Site) object;
                searchableSite.setSearchable(flag);
                return;
            // Every mode other than 0 to 3 sets changeable.
            default:
                Site changeableSite = (com.tornerix.android.tv.bean.Site) object;
                changeableSite.setChangeable(flag);
                return;
        }
    }
}
