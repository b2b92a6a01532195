/*
 * Bundles the VOD screen's task runner with the two LiveData channels its tasks answer through.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.tornerix.android.tv.bean.Result;

/**
 * The VOD screen's background work: detail and play-URL tasks run on the runner, and their answers
 * reach the screen through the two channels (detailChannel: the detail; playbackChannel: a play
 * result with its request).
 */
public final class ServiceHolder {

    /**
     * A single runner serves both task kinds, so cancel drops detail work and play-URL work
     * together.
     */
    public final TaskRunner runner = new TaskRunner();
    /**
     * LiveData keeps the last value, so a new observer receives the latest detail straight away.
     */
    public final MutableLiveData<Result> detailChannel = new MutableLiveData<>();
    public final MutableLiveData<PrefetchedResult> playbackChannel = new MutableLiveData<>();

    // Drops the tasks in flight: their answers are not delivered.
    public void cancel() {
        runner.cancel();
    }
}
