/*
 * Contract for a playback backend. Its abstract methods cover preparing, pausing, seeking,
 * stopping and releasing; sources, tracks and subtitles; output surfaces; and state queries. The
 * default methods give no-op or fixed answers, so an implementation overrides only the optional
 * hooks it supports.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.bean.Sub;
import com.google.gson.JsonObject;

import java.util.List;

public interface Playback {

    default void reset() { }

    /**
     * getParams and createSession both return null unless overridden, so a caller gets no value
     * from either on a plain implementation.
     */
    default JsonObject getParams() {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default void setPlayerView(PlayerView playerView) {
    }

    default void attach() {
    }

    default void detach() {
    }

    default boolean isReady() {
        return false;
    }

    /**
     * Unlike isEnabled, isReady and handleEvent, which default to false, this default accepts
     * every track selection.
     */
    default boolean isSupported(TextTrackSelection textTrackSelection) {
        return true;
    }

    default ParsedMedia createSession(SortItem sortItem) {
        return null;
    }

    default boolean handleEvent(ParsedMedia parsedMedia, long l, Subscription subscription) {
        return false;
    }

    /**
     * The remaining methods have no default, so every implementation must provide them.
     */
    int getType();

    void release();

    void stop();

    Runnable createTask(TextTrackSelection textTrackSelection, ImportCallback importCallback);

    void setSource(int i, MediaStream mediaStream);

    int getFlags(Descriptor descriptor);

    boolean isBuffering();

    void prepare();

    TrackGroup getTrackGroup(TextTrackSelection textTrackSelection);

    int addSubtitle(Sub sub, SubtitleOptions subtitleOptions);

    String describe(Descriptor descriptor);

    Uri getUri(TextTrackSelection textTrackSelection);

    void seekTo(long j);

    void setFormat(BoxPayload boxPayload);

    boolean isPrepared();

    PlayerEngine getCapabilities();

    void setSink(Sink sink);

    void setCallback(PlaybackCallback playbackCallback);

    MediaStream getStream(int i);

    void setFlags(boolean first, boolean flag1);

    List getItems(int type);

    Config getConfig();

    boolean canRender(SubtitleTrack subtitleTrack, ActionCallback actionCallback);

    int getCount();

    boolean isSupportedFormat(BoxPayload boxPayload);

    DecoderHolder getDecoder();

    boolean isAvailable(ParsedMedia parsedMedia, long l);

    long getDuration();

    String getTrackId(TextTrackSelection textTrackSelection);

    int getState();

    void pause();

    boolean isPaused();

    void removeTrack(TextTrackSelection textTrackSelection);

    boolean isDone();

    void selectTrack(TextTrackSelection textTrackSelection);

    int getTrackIndex(TextTrackSelection textTrackSelection);

    SurfaceHolder getSurface();

    void setMuted(boolean muted);

    Sink getRenderer();

    OutputHolder getOutput();

}
