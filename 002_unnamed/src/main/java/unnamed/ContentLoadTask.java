/*
 * Starts one Stoppable job for a title and URL on run and adds it to the owning ParseTask's tasks
 * list.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.ArrayList;
import java.util.Map;

public final class ContentLoadTask
    implements Runnable {

  public final Map headers;
  public final ParseTask owner;
  public final String playerUrl;
  public final String title;
  public final String url;
  public final String key;

  @Override
  public final void run() {
    ParseTask task = owner;
    String title = this.title;
    String url = this.url;
    Map headers = this.headers;
    String playerUrl = this.playerUrl;
    String key = this.key;
    ArrayList<Stoppable>
        activeJobs =
        task.tasks;

    App app = App.instance;
    // The job is built on the application instance and is handed task as the owner it reports to.
    Stoppable newJob = new Stoppable(app);
    // The last argument is false only when playerUrl contains "player/?url="; playerUrl must be
    // non-null or contains throws.
    newJob.start(title, url, headers, playerUrl, key, task, !playerUrl.contains("player/?url="));

    // Added after start, so the list holds only jobs that have already started.
    activeJobs.add(newJob);
  }

  public ContentLoadTask(ParseTask owner, String title, String url, Map headers, String playerUrl, String key) {
    this.owner = owner;
    this.title = title;
    this.url = url;
    this.headers = headers;
    this.playerUrl = playerUrl;
    this.key = key;
  }
}
