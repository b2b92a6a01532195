// Stand-in for the FFmpeg motion output controller (native "motion" library, not available): it has
// no player and no pending rate changes, and answers state 2 (unavailable), so the fps chips show
// "unavailable". Members are those PlaybackController's fps role calls.
package androidx.media3.decoder.ffmpeg;

import java.util.Collection;
import java.util.Collections;

import unnamed.CorePlayer;

public final class xz7a {
    public CorePlayer xb2v;
    public final Collection<Integer> xz7a = Collections.emptyList();
    public int xyyf;
    public boolean xhzs = true;
    public boolean xtao;
    public boolean xorj;

    public void xr1k() {
    }

    public int xb2v() {
        return 2;
    }

    public boolean xfcm() {
        return false;
    }
}
