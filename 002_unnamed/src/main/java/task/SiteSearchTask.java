/*
 * A background job that runs one site's search for the cast name. The result, or an empty Result
 * on failure, is labelled with the site's name and set on the view model's result from the main
 * thread.
 */
package task;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.ui.activity.CastWorksActivity;

import unnamed.SearchTask;

// Kind 2: searches one site for the cast member's name and posts the site's answer (an empty one
// when the site fails) to the screen's view model.
public final class SiteSearchTask implements Runnable {
    public final CastWorksActivity activity;
    public final Site site;
    public final int kind;

    public SiteSearchTask(CastWorksActivity activity, Site site, int kind) {
        this.activity = activity;
        this.site = site;
        this.kind = kind;
    }

    @Override
    public void run() {
        Result result;
        try {
            result = new SearchTask(site, activity.castName, false, "1").call();
        } catch (Exception e) {
            // A failing site still produces an answer, so the screen receives one result per site.
            result = new Result();
        }
        // Every answer, empty or not, carries the site's name in its vod name.
        result.setVodName(site.getName());
        // A second variable is needed because the lambda may only capture effectively final
        // values, and result is assigned in two places.
        Result answer = result;
        // Set on the main thread: postValue would drop all but the last of several sites answering at once.
        App.post(() -> activity.viewModel.result.setValue(answer));
    }
}
