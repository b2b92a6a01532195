/*
 * Builds the player's control sheet from the dialog_control layout, mirrors the video screen's
 * control bar into it and wires its actions. createBinding looks up each child by id and returns a
 * ControlDialogBinding, or reports the first missing id through Failures.raise. initView and
 * initEvent dereference binding, videoState and speedSetting without null checks, so createBinding
 * must have succeeded and those fields must be set before either runs. initView copies texts,
 * selection and visibility from the ControlView in videoState.controlBinding.controls.
 * onParseSelected, the ClassSource callback, saves a parse choice and restarts playback.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.databinding.ActivityVideoBinding;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

/**
 * Sheet of playback controls that copies its state from videoState.controlBinding.controls each time it is
 * shown. The binding field is null until createBinding succeeds.
 */
public class ControlDialog extends BaseDialogFragment implements ClassSource {
    /**
     * Set only by createBinding, and stays null if createBinding returns early because a view is
     * missing.
     */
    public ControlDialogBinding binding;
    /**
     * Video screen binding whose control bar supplies every text, selection and visibility copied
     * in initView.
     */
    public ActivityVideoBinding videoState;
    /**
     * Read only in initView, where it makes the parse list and its label VISIBLE or GONE.
     */
    public boolean parseVisible;
    /**
     * Supplies the current playback speed placed on the slider in initView.
     */
    public PlayerController speedSetting;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the view
        // comes back unattached.
        View root = inflater.inflate(R.layout.dialog_control, container, false);
        MaterialTextView audio = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.audio);
        if (audio == null) {
            // Lookups stop at the first missing id; if Failures.raise returns, createBinding
            // yields null and binding stays unset.
            return missingView(root, R.id.audio);
        }
        MaterialTextView chapter = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.chapter);
        if (chapter == null) {
            return missingView(root, R.id.chapter);
        }
        MaterialTextView danmaku = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.danmaku);
        if (danmaku == null) {
            return missingView(root, R.id.danmaku);
        }
        MaterialTextView edition = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.edition);
        if (edition == null) {
            return missingView(root, R.id.edition);
        }
        MaterialTextView ending = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.ending);
        if (ending == null) {
            return missingView(root, R.id.ending);
        }
        MaterialTextView opening = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.opening);
        if (opening == null) {
            return missingView(root, R.id.opening);
        }
        // Required by the layout, but not kept in the binding.
        MaterialTextView other = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.other);
        if (other == null) {
            return missingView(root, R.id.other);
        }
        CustomRecyclerView parse = (CustomRecyclerView) ViewBindings.findChildViewById(root, R.id.parse);
        if (parse == null) {
            return missingView(root, R.id.parse);
        }
        MaterialTextView parseText = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.parseText);
        if (parseText == null) {
            return missingView(root, R.id.parseText);
        }
        MaterialTextView player = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.player);
        if (player == null) {
            return missingView(root, R.id.player);
        }
        MaterialTextView repeat = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.repeat);
        if (repeat == null) {
            return missingView(root, R.id.repeat);
        }
        Slider speed = (Slider) ViewBindings.findChildViewById(root, R.id.speed);
        if (speed == null) {
            return missingView(root, R.id.speed);
        }
        MaterialTextView text = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.text);
        if (text == null) {
            return missingView(root, R.id.text);
        }
        MaterialTextView timer = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.timer);
        if (timer == null) {
            return missingView(root, R.id.timer);
        }
        MaterialTextView track = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.track);
        if (track == null) {
            return missingView(root, R.id.track);
        }
        MaterialTextView video = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.video);
        if (video == null) {
            return missingView(root, R.id.video);
        }
        // The root is cast to LinearLayoutCompat, so the layout's top element must be one; the
        // binding that is stored is the same one that is returned.
        return binding = new ControlDialogBinding((LinearLayoutCompat) root, audio, chapter, danmaku, edition, ending,
                opening, parse, parseText, player, repeat, speed, text, timer, track, video);
    }

    /**
     * getResourceName turns the id into a readable "pkg:id/audio" style name for the message.
     */
    private ViewBinding missingView(View root, int id) {
        Failures.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void initView() {
        ((MaterialTextView) binding.audio).setText(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).audioText).getText());
        ((MaterialTextView) binding.track).setText(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).trackText).getText());
        ((MaterialTextView) binding.repeat).setSelected(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).repeatView).isSelected());
        // A non-null sleep timer in the shared DanmakuPrefs.state marks the timer button selected.
        // The slider runs from 0.1 to 5 in steps of 0.1, which gives 50 stops; range and step are
        // set before the value so the value is checked against the new bounds.
        CountDownTimer sleepTimer = (CountDownTimer) DanmakuPrefs.state.timer;
        ((MaterialTextView) binding.timer).setSelected(sleepTimer != null);
        ((Slider) binding.speed).setValueFrom(0.1f);
        ((Slider) binding.speed).setValueTo(5);
        ((Slider) binding.speed).setStepSize(0.1f);
        ((Slider) binding.speed).setLabelFormatter(new CancelNotifier((byte) 1));
        // Video and player copy only the control bar's visibility, so actions hidden there stay
        // hidden here.
        binding.video.setVisibility(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).videoView).getVisibility());
        binding.player.setVisibility(((ControlView) videoState.controlBinding.controls).playerView.getVisibility());
        ((MaterialTextView) binding.edition).setVisibility(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).editionView).getVisibility());
        // Once edition, ending and opening are copied, the text label is GONE only if all three
        // are GONE; with just opening VISIBLE the label stays VISIBLE.
        binding.ending.setVisibility(((ControlView) videoState.controlBinding.controls).endingView.getVisibility());
        ((MaterialTextView) binding.opening).setVisibility(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).openingView).getVisibility());
        ((MaterialTextView) binding.text).setVisibility(((MaterialTextView) binding.edition).getVisibility() == View.GONE && binding.ending.getVisibility() == View.GONE && ((MaterialTextView) binding.opening).getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        ((Slider) binding.speed).setValue(SliderUtil.toValue((Slider) binding.speed, speedSetting.getSpeed()));
        ((MaterialTextView) binding.chapter).setText(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).chapterText).getText());
        // The parse list gets a fixed size, no item animator, a spacing decoration and an
        // AdapterNotifier bound to this dialog; addItemDecoration appends, so this setup belongs
        // once per binding.
        binding.danmaku.setVisibility(((MaterialTextView) ((ControlView) videoState.controlBinding.controls).danmakuView).getVisibility());

        ((CustomRecyclerView) binding.parse).setVisibility(parseVisible ? View.VISIBLE : View.GONE);
        ((MaterialTextView) binding.parseText).setVisibility(parseVisible ? View.VISIBLE : View.GONE);
        ((CustomRecyclerView) binding.parse).setHasFixedSize(true);
        ((CustomRecyclerView) binding.parse).setItemAnimator(null);
        ((CustomRecyclerView) binding.parse).addItemDecoration(new GridSpacingItemDecoration(-1, 8));
        ((CustomRecyclerView) binding.parse).setAdapter(new AdapterNotifier(this));
    }

    /**
     * The byte picks each listener's action: click kinds 0 to 10 are each used once, and
     * long-click kinds 0 to 2 go to chapter, audio and track. They must stay in step with
     * ControlClickListener and ControlLongClickListener.
     */
    @Override
    public final void initEvent() {
        ((MaterialTextView) binding.timer).setOnClickListener(new ControlClickListener(this, (byte) 0));
        ((Slider) binding.speed).addOnChangeListener(new ControlSliderListener((byte) 1, this));
        ((MaterialTextView) binding.edition).setOnClickListener(new ControlClickListener(this, (byte) 8));
        binding.ending.setOnClickListener(new ControlClickListener(this, (byte) 9));
        ((MaterialTextView) binding.opening).setOnClickListener(new ControlClickListener(this, (byte) 10));
        ((MaterialTextView) binding.chapter).setOnClickListener(new ControlClickListener(this, (byte) 1));
        binding.danmaku.setOnClickListener(new ControlClickListener(this, (byte) 2));
        binding.video.setOnClickListener(new ControlClickListener(this, (byte) 3));
        binding.player.setOnClickListener(new ControlClickListener(this, (byte) 4));
        ((MaterialTextView) binding.repeat).setOnClickListener(new ControlClickListener(this, (byte) 5));
        ((MaterialTextView) binding.audio).setOnClickListener(new ControlClickListener(this, (byte) 6));
        ((MaterialTextView) binding.track).setOnClickListener(new ControlClickListener(this, (byte) 7));
        ((MaterialTextView) binding.chapter).setOnLongClickListener(new ControlLongClickListener(this, (byte) 0));
        ((MaterialTextView) binding.audio).setOnLongClickListener(new ControlLongClickListener(this, (byte) 1));
        ((MaterialTextView) binding.track).setOnLongClickListener(new ControlLongClickListener(this, (byte) 2));
    }

    /**
     * A null view throws NullPointerException before anything is posted. DismissRunnable runs 200
     * ms later through App.post, after dismiss has already been requested.
     */
    public final void dismissAfterDelay(View view) {
        Objects.requireNonNull(view);
        App.post(new DismissRunnable(view, (byte) 0), 200L);
        dismiss();
    }

    /**
     * requireActivity throws IllegalStateException once the dialog is detached, and the cast needs
     * a VideoActivity. The parse is saved before playback restarts, then every row from 0 to
     * getItemCount() is rebound.
     */
    @Override
    public final void onParseSelected(Parse item) {
        PlaybackController controller = ((VideoActivity) requireActivity()).playbackController;
        Settings.instance.setParse(item);
        controller.restartPlayback();
        ((CustomRecyclerView) binding.parse).getAdapter().notifyItemRangeChanged(0, ((CustomRecyclerView) binding.parse).getAdapter().getItemCount());
    }
}
