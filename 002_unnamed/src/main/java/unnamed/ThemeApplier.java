/*
 * On an error, sets the config listener to phase 2 and progress 22, ignoring the request and
 * error.
 */
package unnamed;

public final class ThemeApplier implements Callback5 {

    public final ThemeHolder host;

    public ThemeApplier(ThemeHolder host) {
        this.host = host;
    }

    @Override
    public final void onError(Request2 request, PlaybackError error) {
        ProgressListener2 listener = ((ConfigSource) host.config).listener;
        listener.setPhase(2);
        listener.setProgress(22);
    }
}
