// Compile-only: the content panel's row (a cue or a danmaku line with its times), which exists nowhere in the
// project; ToLongSelector kinds 3 and 4 read its times. Nothing builds one while the content panel
// (PlaybackPresenter) stays out; it replaces this when it comes in.
package com.tornerix.android.tv.bean;

public class PlaybackContent {

    public long startTimeUs() {
        return 0;
    }

    public long endTimeUs() {
        return 0;
    }
}
