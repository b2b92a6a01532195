// Stand-in for media3-effect's video frame processor (media3-effect is not on Maven Central): only
// the member DispatchRunnable2 cases 20-23 read, its listener (media3-common's
// VideoFrameProcessor.Listener).
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessor;

public final class xfcm {
    public VideoFrameProcessor.Listener xokj;
}
