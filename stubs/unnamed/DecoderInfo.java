// Stand-in for the motion decoder's capability report (the motion library is not available): the
// two fields PlaybackController's fps role reads.
package unnamed;

public final class DecoderInfo {
    public boolean supported;
    public float maxFrameRate;
}
