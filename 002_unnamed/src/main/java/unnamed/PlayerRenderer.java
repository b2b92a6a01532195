/*
 * Reports whether a PlayerController's output is active and reads side-loaded subtitle files into
 * cue lists for the content panel. getSubtitleState caches per track key what readSubtitle builds.
 * readSubtitle finds the Sub in controller.subtitles through externalSub, opens its URL with the
 * content resolver and parses it with media3's parser.
 */
package unnamed;

import com.tornerix.android.tv.bean.Sub;

// The state of the controller's output: active while its media is loaded and not ended.
public final class PlayerRenderer {

    public final PlayerController controller;

    public PlayerRenderer(PlayerController controller) {
        this.controller = controller;
    }

    public boolean isActive() {
        int state = controller.engine.getPlaybackState();
        // Active means a source is set and the engine is buffering or ready; idle and ended both
        // count as inactive.
        return controller.source != null && state != androidx.media3.common.Player.STATE_IDLE && state != androidx.media3.common.Player.STATE_ENDED;
    }

    // The content panel's side: the cues of a chosen subtitle track. Only a loaded subtitle file (a side-loaded
    // track "external:N", PlayerController.setSubtitle) is read, parsed whole by media3's own parser; media3's text
    // renderer hands over only the cues of the moment, so a media's own text track gives none (unsupported).
    // A track's state is kept, so the same object comes back until the track changes.
    public final java.util.Map<String, SubtitleState> subtitleStates = new java.util.HashMap<>();
    public boolean muteSubtitleTracks;

    public SubtitleState getSubtitleState(TextTrackSelection selection) {
        SubtitleState state = subtitleStates.get(selection.key);
        // The first read is stored even when it failed, so a failing key keeps returning the same
        // empty state until its entry is removed from subtitleStates.
        if (state == null) subtitleStates.put(selection.key, state = readSubtitle(selection.key));
        return state;
    }

    public SubtitleState readSubtitle(String key) {
        Sub sub = externalSub(key);
        // A key that names no loaded file gives an empty state with code 5, and nothing is read.
        if (sub == null) return new SubtitleState(5, java.util.Collections.emptyList());
        try (java.io.InputStream in = com.tornerix.android.tv.App.context.getContentResolver().openInputStream(android.net.Uri.parse(sub.getUrl()))) {
            byte[] data = in.readAllBytes();
            // The MIME type is derived from the file's name, and it selects which parser
            // DefaultSubtitleParserFactory creates.
            androidx.media3.common.Format format = new androidx.media3.common.Format.Builder().setSampleMimeType(PlayerController.subtitleMime(sub.getName())).build();
            java.util.List<SubtitleCue> cues = new java.util.ArrayList<>();
            new androidx.media3.extractor.text.DefaultSubtitleParserFactory().create(format).parse(data, androidx.media3.extractor.text.SubtitleParser.OutputOptions.allCues(), timing -> {
                for (androidx.media3.common.text.Cue cue : timing.cues) {
                    long start = timing.startTimeUs / 1000;
                    // Microseconds become milliseconds: a start of 1,500,000 and a duration of
                    // 2,000,000 give 1500 to 3500. An unset duration makes the cue end at its
                    // start.
                    long end = timing.durationUs == androidx.media3.common.C.TIME_UNSET ? start : (timing.startTimeUs + timing.durationUs) / 1000;
                    // A picture cue has no text, so it is stored with an empty string and the
                    // bitmap flag set.
                    cues.add(new SubtitleCue(start, end, cue.text == null ? "" : cue.text.toString(), cue.bitmap != null));
                }
            });
            return new SubtitleState(3, cues);
        } catch (Exception e) {
            // Any failure while opening, reading or parsing gives an empty state with code 6; cues
            // collected before the failure are dropped.
            return new SubtitleState(6, java.util.Collections.emptyList());
        }
    }

    // The loaded subtitle file of a track id ending in "external:N" (N from 1, PlayerController.setSubtitle).
    public Sub externalSub(String id) {
        int at = id == null ? -1 : id.lastIndexOf("external:");
        if (at < 0) return null;
        try {
            // The text after the last "external:" is a 1-based number, so "…external:2" gives
            // index 1. A 0, a number past the list or non-digits give null.
            int index = Integer.parseInt(id.substring(at + 9)) - 1;
            return index >= 0 && index < controller.subtitles.size() ? controller.subtitles.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The renderer has no format of its own to switch a track to, so no format is supported and setFormat does nothing.
    public boolean isSupportedFormat(androidx.media3.common.Format format) {
        return false;
    }

    public void setFormat(androidx.media3.common.Format format) {
    }

    // While the panel shows the subtitle tab the player's own subtitle line is hidden.
    public void setMuteSubtitleTracks(boolean mute) {
        muteSubtitleTracks = mute;
        // The view is held weakly; if it is gone, only the flag is kept.
        VideoPlayerView view = controller.viewHolder.viewRef.get();
        if (view != null && view.getSubtitleView() != null) view.getSubtitleView().setVisibility(mute ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
    }
}
