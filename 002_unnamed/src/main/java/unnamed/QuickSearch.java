/*
 * Searches the enabled sites for a VOD of the same name on a background thread, and reloads the
 * first exact match on the main thread. A generation counter cancels the work. search and stop
 * bump it, the worker quits at the next site once it has changed, and a posted match is dropped
 * unless its generation is still current.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When a VOD's detail can't be had, its name is searched on the other searchable sites; the first
 * VOD of the same name is opened in its place (kind 13).
 */
public final class QuickSearch {

    public final PlaybackController controller;
    public final HistoryHolder holder;
    public final VideoActivity activity;
    public final ServiceHolder services;
    public final byte kind;
    // The sites whose detail failed: none is searched again, so sites that fail alike end the search.
    private final Set<String> tried = ConcurrentHashMap.newKeySet();
    private volatile int generation;

    public QuickSearch(PlaybackController controller, HistoryHolder holder, VideoActivity activity, ServiceHolder services, byte kind) {
        this.controller = controller;
        this.holder = holder;
        this.activity = activity;
        this.services = services;
        this.kind = kind;
    }

    // Searches the screen's name; keepProgress is handed to the VOD found.
    public void start(boolean keepProgress) {
        // The screen's own site is marked tried before the search starts.
        tried.add(activity.getKey());
        search(activity.getName(), keepProgress);
    }

    public void stop() {
        generation++;
    }

    public void search(String name, boolean keepProgress) {
        int id = ++generation;
        String key = activity.getKey();
        App.execute(() -> {
            for (Site site : Settings.instance.getEnabledSites()) {
                if (id != generation) return;
                // Skipped: sites that can't search, the site that was open when this search began,
                // and sites already tried.
                if (!site.isSearchable() || site.getKey().equals(key) || tried.contains(site.getKey())) continue;
                try {
                    // Only page one is searched. A site that throws is passed over silently and
                    // the next one is tried.
                    Result result = new SearchTask(site, name, true, "1").call();
                    for (Vod vod : result.getList()) {
                        // Names must match exactly, case included.
                        if (!vod.getName().equals(name)) continue;
                        App.post(() -> {
                            if (id != generation || activity.isFinishing()) return;
                            // Bumping generation first ends this search, so nothing else it posted
                            // can reload.
                            generation++;
                            // The screen's timeout task is removed, so it can't fire after a
                            // replacement has been found.
                            App.removeCallbacks(activity.timeoutTask);
                            controller.reloadVod(vod, keepProgress);
                        });
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
