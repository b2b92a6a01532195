// Stand-in for the player the FFmpeg motion output drives (the motion library is not available):
// the members PlaybackController's fps role calls; it reports no decoder, so motion stays
// unavailable.
package unnamed;

public final class CorePlayer {
    public boolean released;

    public void verifyThread() {
    }

    public int getPlaybackState() {
        return 1;
    }

    public DecoderInfo getDecoderInfo() {
        return null;
    }
}
