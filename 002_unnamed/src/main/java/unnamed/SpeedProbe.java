/*
 * Pairs the call of one test with its listener; cancelled, owner and logger are open fields that
 * are set after construction.
 */
package unnamed;

import okhttp3.Call;

// A running speed test of a translation service: its request and who hears of it.
public final class SpeedProbe {

    public boolean cancelled;
    public final Request request;
    public final ProbeListener listener;
    // Read by DispatchRunnable 3, which nothing builds.
    public ProbeOwner owner;
    public ProbeLogger logger;

    public SpeedProbe(Call call, ProbeListener listener) {
        // The call is wrapped in the nested Request class, which is not okhttp3.Request.
        this.request = new Request(call);
        this.listener = listener;
    }

    public static final class Request {

        public final Call call;

        public Request(Call call) {
            this.call = call;
        }
    }
}
