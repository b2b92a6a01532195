/*
 * Immutable timed line with start and end in milliseconds. It compares equal only on full content
 * and is ordered by start through BY_TIME. The microsecond getters convert for callers that work
 * in microseconds.
 */
package com.tornerix.android.tv.bean;

import java.util.Comparator;
import java.util.Objects;

/**
 * One row of the content panel: a subtitle cue (its text in text, or in leftText for the secondary track) or a
 * danmaku line, with its times in milliseconds.
 */
public class PlaybackContent {

    /**
     * Compares start times only, so equal starts tie; a stable sort keeps such entries in their
     * input order.
     */
    public static final Comparator<PlaybackContent> BY_TIME = Comparator.comparingLong(PlaybackContent::getPosition);

    public final long start;
    public final long end;
    public final String text;
    public final String leftText;
    public final boolean danmaku;

    public PlaybackContent(long start, long end, String text, String leftText, boolean danmaku) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.leftText = leftText;
        this.danmaku = danmaku;
    }

    public long getPosition() {
        return start;
    }

    public boolean danmaku() {
        return danmaku;
    }

    // A cue is active from its start until its end (exclusive).
    public boolean isActive(long position) {
        // With start 1000 and end 2000, position 1999 is active and 2000 is not.
        return position >= start && position < end;
    }

    public boolean contains(String query) {
        // Expects text and leftText to be non-null; a match in either one counts.
        return text.contains(query) || leftText.contains(query);
    }

    public long startTimeUs() {
        // Multiplies milliseconds by 1000: 1500 ms gives 1,500,000 µs.
        return start * 1000;
    }

    public long endTimeUs() {
        return end * 1000;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaybackContent other)) return false;
        // All five fields count, so a subtitle cue and a danmaku line with the same times and text
        // are not equal. text and leftText must be non-null here, while hashCode tolerates nulls.
        return start == other.start && end == other.end && danmaku == other.danmaku && text.equals(other.text) && leftText.equals(other.leftText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, text, leftText, danmaku);
    }
}
