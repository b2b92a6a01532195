/*
 * Supplies media tracks; only getTracks must be implemented, since URI lookup falls back to it and
 * the other callbacks do nothing.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface MediaTrackProvider {

	MediaTrack[] getTracks();

	default MediaTrack[] getTracksForUri(Uri uri, Map headers) {
		return getTracks();
	}

	default void onBufferingChanged(int percentage) {}

	default void onDataReady(TrackData data) {}

	default void release() {}
}
