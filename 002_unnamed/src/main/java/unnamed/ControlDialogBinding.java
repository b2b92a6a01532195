/*
 * Holds every view of the control sheet in final fields filled by the constructor's caller.
 * getRoot hands back the LinearLayoutCompat that holds them, as the ViewBinding contract asks.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

// The views of dialog_control (ControlDialog's sheet).
public final class ControlDialogBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;
    /**
     * audio, chapter, danmaku, edition, ending, opening, player, repeat, timer, track and video
     * stand for the bar's views in ControlView. ControlClickListener and ControlLongClickListener
     * click the bar's twin for them.
     */
    public final MaterialTextView audio;
    public final MaterialTextView chapter;
    public final MaterialTextView danmaku;
    public final MaterialTextView edition;
    public final MaterialTextView ending;
    public final MaterialTextView opening;
    /**
     * parse is the sheet's list view; parseText is a separate text view.
     */
    public final CustomRecyclerView parse;
    public final MaterialTextView parseText;
    public final MaterialTextView player;
    public final MaterialTextView repeat;
    /**
     * The slider whose user changes ControlSliderListener passes to the engine.
     */
    public final Slider speed;
    public final MaterialTextView text;
    public final MaterialTextView timer;
    public final MaterialTextView track;
    public final MaterialTextView video;

    public ControlDialogBinding(LinearLayoutCompat rootView, MaterialTextView audio, MaterialTextView chapter, MaterialTextView danmaku,
            MaterialTextView edition, MaterialTextView ending, MaterialTextView opening, CustomRecyclerView parse, MaterialTextView parseText,
            MaterialTextView player, MaterialTextView repeat, Slider speed, MaterialTextView text, MaterialTextView timer, MaterialTextView track,
            MaterialTextView video) {
        this.rootView = rootView;
        this.audio = audio;
        this.chapter = chapter;
        this.danmaku = danmaku;
        this.edition = edition;
        this.ending = ending;
        this.opening = opening;
        this.parse = parse;
        this.parseText = parseText;
        this.player = player;
        this.repeat = repeat;
        this.speed = speed;
        this.text = text;
        this.timer = timer;
        this.track = track;
        this.video = video;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
