/*
 * Routes task callbacks to one of three screens chosen by kind. Kind 0 hands a CastEvent to
 * HomeActivity, kind 1 opens VideoActivity for a Keep from KeepActivity, and any other value
 * drives LiveActivity, whose payload is read as a Config. Each branch casts target and payload
 * without checks, so both must match the kind or a ClassCastException follows. onStart shows
 * loading only in the live case, onRun applies the result, and onMessage shows the error, with the
 * live case also reloading its data.
 */
package unnamed;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.base.BaseActivity;

public final class ActivityCallback2 extends TaskCallback {
  public final int kind;
  public final BaseActivity target;
  public final Object payload;

  @Override
  public void onStart() {
    switch (this.kind) {
      case 0:
      case 1:
      default:
        return;
      case 2:
        ((LiveActivity) this.target).showLoading();
        return;
    }
  }

  @Override
  public final void onRun() {
    int kind = this.kind;
    Object payload = this.payload;
    BaseActivity target = this.target;
    switch (kind) {
      case 0:
        ((HomeActivity) target).onCastEvent((CastEvent) payload);
        break;
      case 1:
        KeepActivity keepActivity = (KeepActivity) target;
        // getClass throws NullPointerException here when target is null, before any Keep field is
        // read.
        keepActivity.getClass();
        Keep keepPayload = (Keep) payload;
        // Opens the kept item by its site key, id, name and picture, with null as the last
        // argument.
        VideoActivity.start(
            keepActivity,
            keepPayload.getSiteKey(),
            keepPayload.getVodId(),
            keepPayload.getVodName(),
            keepPayload.getVodPic(),
            null);
        break;
      default:
        ((LiveActivity) target).apply(LiveActivity.getPending());
        break;
    }
  }

  @Override
  public final void onMessage(String error) {
    switch (this.kind) {
      case 0:
        Notify.show(error);
        return;
      case 1:
        Notify.show(error);
        return;
      default:
        Config config = (Config) this.payload;
        TaskCallback callback = new TaskCallback(7);
        // The cached last load, home, group and channel are cleared, and a refresh is flagged,
        // before setConfig and load run. The reload therefore starts from the given config without
        // those entries.
        KeepCache cache = LiveManager.instance;
        cache.lastLoaded = null;
        cache.cachedHome = null;
        cache.cachedGroup = null;
        cache.cachedChannel = null;
        LiveSettings.instance.pendingRefresh = true;
        cache.setConfig(config);
        cache.load(callback);
        // The error is shown only after the reload has started, and then the activity is told that
        // loading failed.
        Notify.show(error);
        LiveActivity activity = (LiveActivity) this.target;
        int i = LiveActivity.ID;
        activity.onLoadError();
        return;
    }
  }

  public ActivityCallback2(BaseActivity activity, Object caller, final int kind) {
    super(7);
    this.kind = kind;
    this.target = activity;
    this.payload = caller;
  }
}
