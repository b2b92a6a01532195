/*
 * An immutable pair tying a result to the request it answers; PlayerSession compares the result by
 * identity.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

// A play request with the result its task got.
public final class PrefetchedResult {

    public final PlaybackRequest request;
    public final Result result;

    public PrefetchedResult(PlaybackRequest request, Result result) {
        this.request = request;
        this.result = result;
    }
}
