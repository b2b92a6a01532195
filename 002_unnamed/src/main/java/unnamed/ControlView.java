/*
 * Holds the bar's views as plain View, so the sheet's listeners can click them by kind; every
 * field is final and set once.
 */
package unnamed;

import android.view.View;

// The VOD screen's control bar: the views the player's state shows on and the control sheet copies
// (parseLabel: a parse is used; repeat: repeat one is on).
public final class ControlView {

    public final View parseLabel;
    public final View repeat;
    /**
     * repeatView is the same view as repeat: the constructor stores its one repeat argument in
     * both, and repeatView is the name ControlClickListener reads.
     */
    public final View repeatView;
    public final View audioText;
    public final View trackText;
    public final View videoView;
    public final View playerView;
    public final View editionView;
    public final View endingView;
    public final View openingView;
    public final View chapterText;
    public final View danmakuView;
    public final View timerView;

    /**
     * The argument order differs from the field order, and there is no separate repeatView
     * argument.
     */
    public ControlView(View parseLabel, View repeat, View audioText, View trackText, View videoView, View playerView, View editionView,
            View endingView, View openingView, View chapterText, View danmakuView, View timerView) {
        this.parseLabel = parseLabel;
        this.repeat = repeat;
        this.repeatView = repeat;
        this.audioText = audioText;
        this.trackText = trackText;
        this.videoView = videoView;
        this.playerView = playerView;
        this.editionView = editionView;
        this.endingView = endingView;
        this.openingView = openingView;
        this.chapterText = chapterText;
        this.danmakuView = danmakuView;
        this.timerView = timerView;
    }
}
