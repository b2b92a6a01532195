// Stand-in for the FFmpeg audio renderer (the native FFmpeg library does not ship): it supports no
// format, so ExoPlayer's own audio renderer, which follows it, plays every audio track.
package unnamed;

import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class ExtensionAudioRenderer extends BaseRenderer {

    /**
     * The handler, listener and sink are ignored, while the FFmpeg renderer reports events through
     * them and writes decoded audio to the sink.
     */
    public ExtensionAudioRenderer(Handler handler, AudioRendererEventListener listener, AudioSink sink) {
        super(C.TRACK_TYPE_AUDIO);
    }

    @Override
    public String getName() {
        return "ExtensionAudioRenderer";
    }

    @Override
    public int supportsFormat(Format format) {
        return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnded() {
        return true;
    }
}
