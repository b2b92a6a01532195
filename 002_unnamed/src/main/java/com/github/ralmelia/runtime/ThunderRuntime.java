/*
 * Declares what the app calls on the Thunder module: starting and stopping tasks and listing a
 * torrent's files, with Task and Media as the views it hands back.
 */
package com.github.ralmelia.runtime;

import java.io.File;
import java.util.List;

// The contract of the Thunder runtime module's entry class (the module is another app, loaded through
// RuntimeModule.THUNDER.entry): it parses magnet, thunder, ed2k and torrent links into download tasks.
public interface ThunderRuntime extends RuntimePlugin {

    // Starts a task for url that saves into dir.
    Task parse(String url, File dir) throws Exception;

    /**
     * Takes a task that parse returned.
     */
    void stopTask(Task task);

    // The files listed in a torrent file.
    List<Media> getTorrentInfo(File file);

    interface Task {

        String getRealUrl();

        File getSaveFile();

        String getFileName();
    }

    interface Media {

        String fileName();

        long size();

        String playUrl();
    }
}
