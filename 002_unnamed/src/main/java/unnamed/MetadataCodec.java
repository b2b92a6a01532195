/*
 * Inflates the cast screen layout and assembles nested bindings from its views. The action row
 * binding goes inside a control binding, and an info binding sits beside it, all held by this root
 * binding. inflate does every lookup by id in one pass, and getRoot returns the inflated layout
 * for the activity to show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;

// The cast screen's binding (activity_cast): the player view, the controls with their action row (LayoutBinding
// variant 1) and the info row with the title.
public final class MetadataCodec implements ViewBinding {

    public final FrameLayout root;
    /**
     * The three parts are typed as Object, so callers must cast back to PlayerView, ControlBinding
     * and SubtitleBinding before use.
     */
    public final Object playerView;
    public final Object controlLayout;
    public final Object infoLayout;

    public MetadataCodec(FrameLayout root, Object playerView, Object controlLayout, Object infoLayout) {
        this.root = root;
        this.playerView = playerView;
        this.controlLayout = controlLayout;
        this.infoLayout = infoLayout;
    }

    public static MetadataCodec inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root's XML layout params take effect
        // only once it is set as content.
        View view = inflater.inflate(R.layout.activity_cast, null, false);
        // The arguments must follow LayoutBinding's constructor order. A view of the wrong type
        // throws ClassCastException here, while a missing id gives null and fails only later.
        LayoutBinding action = new LayoutBinding((HorizontalScrollView) view.findViewById(R.id.actionLayout), (MaterialTextView) view.findViewById(R.id.play),
                (MaterialTextView) view.findViewById(R.id.reset), (MaterialTextView) view.findViewById(R.id.info), (MaterialTextView) view.findViewById(R.id.restart),
                (MaterialTextView) view.findViewById(R.id.scale), (CustomUpDownView) view.findViewById(R.id.speed), (CustomUpDownView) view.findViewById(R.id.extra),
                (MaterialTextView) view.findViewById(R.id.back));
        ControlBinding control = new ControlBinding(view.findViewById(R.id.controlLayout), action);
        SubtitleBinding info = new SubtitleBinding(view.findViewById(R.id.infoLayout), view.findViewById(R.id.titleText));
        // The root view is cast to FrameLayout, so activity_cast must have a FrameLayout at its
        // top.
        return new MetadataCodec((FrameLayout) view, (PlayerView) view.findViewById(R.id.playerView), control, info);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
