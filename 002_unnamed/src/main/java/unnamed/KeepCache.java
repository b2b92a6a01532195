/*
 * Holds the live screen's last loaded source, home source, group and channel in public fields, and
 * passes config and load calls straight to Repository.instance.
 */
package unnamed;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;

/**
 * What the live screen keeps between visits: the source whose channels were loaded last, the home
 * source, and the group and channel last played. Loading a live config goes to Repository.
 */
public class KeepCache {

    public Live lastLoaded;
    public Live cachedHome;
    public Group cachedGroup;
    public Channel cachedChannel;

    public void setConfig(Config config) {
        Repository.instance.setConfig(config);
    }

    public void load(TaskCallback callback) {
        // clear runs before load, so the repository is emptied before the callback's load begins.
        Repository.instance.clear();
        Repository.instance.load(callback);
    }
}
