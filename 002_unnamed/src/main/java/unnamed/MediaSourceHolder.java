/*
 * Keeps one current media source and its URI. set, refresh and close all respect the closed flag,
 * so nothing is built again once the holder is closed.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.function.Consumer;

/**
 * The media source of a spider URI the screen shows beside the player. set builds it (or drops it
 * with null), refresh rebuilds it when the debug switch changes, and each build is reported to the
 * event sink.
 */
public final class MediaSourceHolder {
    public final Consumer<Object> eventSink;
    public final MediaSourceFactory factory;
    public MediaSource listener;
    public Uri uri;
    public boolean enabled;
    public boolean closed;

    public MediaSourceHolder(Consumer<Object> eventSink, MediaSourceFactory factory) {
        this.eventSink = eventSink;
        this.factory = factory;
    }

    public void set(Uri uri) {
        // After close, later set or refresh calls return here, so a late callback cannot rebuild a
        // source.
        if (closed) return;
        this.uri = uri;
        // A null URI clears the source and reports nothing. Any other URI builds a new source,
        // even when it equals the previous one.
        listener = uri == null ? null : factory.create().createMediaSource(MediaItem.fromUri(uri));
        if (listener != null) eventSink.accept(uri);
    }

    /**
     * Rebuilds from the stored URI, and reports it again.
     */
    public void refresh() {
        set(uri);
    }

    /**
     * Once closed, the holder stays closed; nothing here reopens it.
     */
    public void close() {
        closed = true;
        listener = null;
        uri = null;
    }
}
