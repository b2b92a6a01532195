/*
 * Inflates activity_live and looks up its views once by id, keeping them in public fields so the
 * live screen reaches each view without searching again. inflate is the only way to build one,
 * since the constructor is private. The layout root must be a FrameLayout, or the constructor's
 * cast throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.google.android.material.textview.MaterialTextView;

// activity_live: the player, the menu (groups, channels, guide), the control panel and the info widget.
public final class LiveBinding implements ViewBinding {

    public final FrameLayout root;
    public final VideoPlayerView playerView;
    public final ProgressBar progress;
    public final Object menu;
    public final RecyclerView group;
    public final RecyclerView channel;
    public final RecyclerView epg;
    public final Object controlPanel;
    public final LinearLayoutCompat widget;
    public final MaterialTextView name;
    public final MaterialTextView title;
    public final MaterialTextView line;

    private LiveBinding(View view) {
        root = (FrameLayout) view;
        // findViewById returns null for an id absent from the layout, so a missing view shows up
        // as a null field rather than an error at inflation.
        playerView = view.findViewById(R.id.player);
        progress = view.findViewById(R.id.progress);
        // menu is not a view but a ControlBinding wrapped around the container view, with null as
        // its second argument.
        menu = new ControlBinding(view.findViewById(R.id.container), null);
        group = view.findViewById(R.id.group);
        channel = view.findViewById(R.id.channel);
        epg = view.findViewById(R.id.epg);
        // controlPanel is kept as a plain Object, so callers cast it to the view type they need.
        controlPanel = view.findViewById(R.id.controlPanel);
        widget = view.findViewById(R.id.widget);
        name = view.findViewById(R.id.name);
        title = view.findViewById(R.id.title);
        line = view.findViewById(R.id.line);
    }

    public static LiveBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false the view comes back detached, and the root's
        // layout attributes are not applied against a parent; the caller attaches it.
        return new LiveBinding(inflater.inflate(R.layout.activity_live, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
