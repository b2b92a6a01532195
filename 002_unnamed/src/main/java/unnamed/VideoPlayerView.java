/*
 * PlayerView subclass for the player screens. Before the base constructor runs, it applies a theme
 * style that selects the surface kind. It carries the picture transform, the disc-menu controller
 * with a touch helper that forwards pointer input to it, and a debug text overlay. xb2v and xlzz
 * connect this view to an ExoPlayerWrapper and disconnect it, and xb2v also hands on a uri that
 * was waiting for a view.
 */
package unnamed;

import android.view.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.util.DebugTextViewHelper;
import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.R;

/**
 * The player screens' PlayerView: the render mode it was asked for, the disc-menu controller that
 * draws on it, the screen's wrapper bound to it (xb2v attaches, xlzz detaches) and the debug
 * overlay (x2nz, shown by xklz).
 */
public class VideoPlayerView extends PlayerView {
    /**
     * Only stored here; the theme style applied at construction decides which surface is made.
     */
    public int render;
    public DiscMenuListener discMenuController;
    public DebugInfo x2nz;
    /**
     * Touches go through this helper, whose target follows the disc-menu controller.
     */
    public final SurfaceTouchHelper touchHelper = new SurfaceTouchHelper(this);
    public final VideoSurface surface = new VideoSurface();

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        // applyRender runs inside the super call because the theme must hold the surface type
        // before the base constructor builds the surface.
        super(context, applyRender(context, attrs));
    }

    // The Render setting (0 SurfaceView, 1 TextureView) is put in the screen's theme as media3's surface_type, which
    // PlayerView reads when it makes its surface (the layouts give none).
    private static AttributeSet applyRender(Context context, AttributeSet attrs) {
        // force=true overrides any surface type the theme already had. The style stays on the
        // context's theme, so later views on that context get it too.
        context.getTheme().applyStyle(PlayerConfig.getRender() == 1 ? R.style.RenderTexture : R.style.RenderSurface, true);
        return attrs;
    }

    // The picture back to its place and size.
    public void resetTransform() {
        // Clears the stored matrix and also resets the surface view's own scale and translation,
        // so neither one keeps an old zoom or pan.
        surface.reset();
        View view = getVideoSurfaceView();
        if (view != null) {
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    }

    // 0 SurfaceView, 1 TextureView; the surface is made with the view, so a view whose
    // surface kind differs is dropped from its player first (BaseVideoActivity.attachPlayer).
    public void setRender(int render) {
        this.render = render;
    }

    public void setDiscMenuController(DiscMenuListener controller) {
        this.discMenuController = controller;
        // Touch forwarding is on only for controllers that also take pointer input; any other
        // controller, or null, clears the target.
        touchHelper.target = controller instanceof PointerTarget ? (PointerTarget) controller : null;
    }

    public void xb2v(ExoPlayerWrapper wrapper) {
        // Replaces any earlier view's holder, so the view attached last wins.
        wrapper.controllerHolder = new ControllerHolder(this);
        // A uri set while no view was attached goes to the data source now. The pending slot is
        // then cleared, so the uri is applied once.
        if (wrapper.hasPendingUri) {
            wrapper.dataSourceHolder.setUri(wrapper.pendingUri);
            wrapper.pendingUri = null;
            wrapper.hasPendingUri = false;
        }
    }

    public void xlzz(ExoPlayerWrapper wrapper) {
        // Clears the holder only if this view is the one attached, so a view detaching late cannot
        // drop a newer view's holder.
        if (wrapper.controllerHolder != null && wrapper.controllerHolder.view == this) wrapper.controllerHolder = null;
    }

    // Shows the debug overlay over the picture while the player is an ExoPlayer engine.
    public void xklz() {
        Player player = getPlayer();
        // Other engines have no ExoPlayer to report on, so no overlay is added for them.
        if (!(player instanceof ExoEngine)) return;
        // An earlier overlay is released before a new one is added, so repeated calls do not leave
        // two helpers writing.
        if (x2nz != null) x2nz.release();
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        // Half-transparent black behind white text; the view wraps its content and sits in the top
        // start corner.
        text.setBackgroundColor(0x80000000);
        text.setTextSize(10);
        addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        x2nz = new DebugInfo(this, text, new DebugTextViewHelper(((ExoEngine) player).player, text));
        // start begins the helper's repeated updates of the text from the ExoPlayer.
        x2nz.helper.start();
    }
}
