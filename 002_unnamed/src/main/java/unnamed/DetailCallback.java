/*
 * Failure consumer for a detail load that posts an empty Result to the services' detail channel.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.function.Consumer;

// A detail task's failure: the screen gets an empty detail and takes its failure path.
public final class DetailCallback implements Consumer<Throwable> {

    public final ServiceHolder services;
    public final String key;
    public final String id;
    public final byte kind;

    public DetailCallback(ServiceHolder services, String key, String id, byte kind) {
        this.services = services;
        this.key = key;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // An empty Result, not null, lets observers run their normal path and find no content
        // there; the Throwable is not passed on.
        services.detailChannel.setValue(new Result());
    }
}
