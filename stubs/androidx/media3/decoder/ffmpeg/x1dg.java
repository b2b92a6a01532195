// Stand-in for the FFmpeg video decoder's track listener holder (FFmpeg JNI, not available): only
// the member DispatchRunnable2 case 16 calls, a listener handed the current tracks.
package androidx.media3.decoder.ffmpeg;

import unnamed.TrackGroupsInfo;

public final class x1dg {
    public TracksListener xfcm;

    public interface TracksListener {
        void xfcm(TrackGroupsInfo tracks);
    }
}
