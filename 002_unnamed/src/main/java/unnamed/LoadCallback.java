/*
 * Starts one search task per site in the fragment's sites, each run through the view model into
 * its results, with the keyword taken from the fragment's arguments.
 */
package unnamed;

import com.tornerix.android.tv.bean.Site;

// Kind 0: once the search page's site list holds its "all" entry, every searchable site is searched for the keyword.
public final class LoadCallback implements Runnable {

    public final CollectFragment fragment;
    public final byte kind;

    public LoadCallback(CollectFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // requireArguments throws if the fragment has no arguments; a missing keyword gives null.
        String keyword = fragment.requireArguments().getString("keyword");
        CollectViewModel model = fragment.viewModel;
        // Every task asks for page "1"; false is passed to SearchTask as given.
        for (Site site : fragment.sites) model.execute(TaskType.RESULT, model.results, new SearchTask(site, keyword, false, "1"));
    }
}
