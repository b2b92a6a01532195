/*
 * Shows the wallpaper chosen in preferences as a built-in image, a cached still, a GIF or a
 * looping video, and shows it again on each WALL config event. Attaching inflates the layout,
 * wraps its image view in PlayerControls and joins the host lifecycle, which drives EventBus
 * registration, pause and resume, and release. applyWallpaper tears down the old GIF or video
 * state, picks a branch from the wall and wall_type settings, then saves the derived color as
 * wall_color.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.palette.graphics.Palette;
import androidx.viewbinding.ViewBindings;

import com.github.ralmelia.utils.Prefers;

import com.tornerix.android.tv.R;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Wallpaper host that shows a still image, a GIF or a video, and follows the activity lifecycle
 * as a DefaultLifecycleObserver.
 */
public final class WallpaperView extends FrameLayout implements DefaultLifecycleObserver {

    /**
     * Indexed by the wall setting for type 0; slot 0 is never read, since applyWallpaper needs an
     * index from 1 to 4.
     */
    public static final int[] WALLPAPER_RES = {
            0,
            R.drawable.wallpaper_1,
            R.drawable.wallpaper_2,
            R.drawable.wallpaper_3,
            R.drawable.wallpaper_4
    };

    /**
     * Matches WALLPAPER_RES index for index; slot 1 also serves as the fallback color in
     * getWallColor.
     */
    public static final int[] WALLPAPER_COLORS = {
            0,
            -12533616,
            -12029728,
            -12013376,
            -12566464
    };

    public PlayerControls controls;
    public ExoPlayer player;
    public PlayerView playerView;
    public GifDrawable gifDrawable;

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor preview gets no content, no lifecycle hook and no preference reads.
        if (isInEditMode()) return;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_wall, this, false);
        addView(root);
        ImageView image = ViewBindings.findChildViewById(root, R.id.image);
        if (image != null) {
            // controls must exist before applyWallpaper, which writes every image through
            // controls.image, and the context must be a LifecycleOwner or the cast throws. Adding
            // the observer replays the lifecycle events already reached, so onCreate runs here and
            // registers with EventBus.
            controls = new PlayerControls((FrameLayout) root, image, 25);
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
            applyWallpaper();
            return;
        }
        // Reached only when the inflated root has no R.id.image child.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image)));
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        if (gifDrawable != null) gifDrawable.start();
        // The player is reattached only when a video is actually loaded and visible.
        if (!isVideoShowing()) return;
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        if (gifDrawable != null) gifDrawable.stop();
        if (!isVideoShowing()) return;
        playerView.setPlayer(null);
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregistering stops config events from calling applyWallpaper, which relies on the
        // controls field that is set to null below.
        EventBus.getDefault().unregister(this);
        if (gifDrawable != null) gifDrawable.recycle();
        if (playerView != null) removeView(playerView);
        if (player != null) player.release();
        gifDrawable = null;
        playerView = null;
        player = null;
        controls = null;
    }

    public final boolean isVideoShowing() {
        // A window count above zero means a media item has been set.
        return player != null && playerView != null && playerView.getVisibility() == VISIBLE && player.getCurrentTimeline().getWindowCount() > 0;
    }

    public final void applyWallpaper() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.clearMediaItems();
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setVisibility(GONE);
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
        }

        int wallDir = Prefers.getInt("wall");
        // wall_type is clamped to the range 0 to 2, so 5 becomes 2 (video) and -1 becomes 0
        // (image); wall is used as an index without a check.
        int wallType = (int) Math.min(2L, Math.max(Prefers.getInt("wall_type", 0), 0L));
        int resIndex = wallDir;

        // A type 0 index outside 1 to 4, such as 0, skips this branch and reaches the final else,
        // which shows the cached file or wallpaper_1.
        if (wallType == 0 && resIndex > 0 && resIndex < WALLPAPER_RES.length) {
            int resId = WALLPAPER_RES[resIndex];
            ((ImageView) controls.image).setImageResource(resId);
        } else if (wallType == 2) {
            File video = DanmakuConfigProvider.getWallFile(resIndex);
            if (player == null) {
                player = new ExoPlayer.Builder(getContext()).build();
                // Repeat mode 2 is Player.REPEAT_MODE_ALL, so the single item loops; the player is
                // built once and reused by later calls.
                player.setRepeatMode(2);
                player.setPlayWhenReady(true);
            }
            if (playerView == null) {
                // This view is added after the inflated root, so the video draws over the image
                // view.
                playerView = (PlayerView) LayoutInflater.from(getContext()).inflate(R.layout.view_wall_video, this, false);
                addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            playerView.setPlayer(player);
            playerView.setVisibility(VISIBLE);
            // The cached still sits beneath the video; with no cache file the image is cleared.
            File wallCache = WallpaperFiles.getFile("wallpaper_cache");
            ((ImageView) controls.image).setImageDrawable(wallCache.exists() ? Drawable.createFromPath(wallCache.getAbsolutePath()) : null);
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(video)));
            player.prepare();
        } else if (wallType == 1) {
            File gif = DanmakuConfigProvider.getWallFile(resIndex);
            try {
                // A missing or unreadable GIF throws IOException, and the code falls back to the
                // cached still, then to wallpaper_1.
                gifDrawable = new GifDrawable(gif);
            } catch (IOException e) {
                gifDrawable = null;
            }
            if (gifDrawable != null) {
                ((ImageView) controls.image).setImageDrawable(gifDrawable);
            } else {
                File wallCache = WallpaperFiles.getFile("wallpaper_cache");
                Drawable wallDrawable = wallCache.exists() ? Drawable.createFromPath(wallCache.getAbsolutePath()) : null;
                if (wallDrawable != null) {
                    ((ImageView) controls.image).setImageDrawable(wallDrawable);
                } else {
                    ((ImageView) controls.image).setImageResource(R.drawable.wallpaper_1);
                }
            }
        } else {
            File wallCache = WallpaperFiles.getFile("wallpaper_cache");
            Drawable wallDrawable = wallCache.exists() ? Drawable.createFromPath(wallCache.getAbsolutePath()) : null;
            if (wallDrawable != null) {
                ((ImageView) controls.image).setImageDrawable(wallDrawable);
            } else {
                ((ImageView) controls.image).setImageResource(R.drawable.wallpaper_1);
            }
        }

        // Theme listeners are told only when the color changed and theme_color is 0; the default
        // of -1 suppresses the event.
        int extractedColor = getWallColor();
        if (extractedColor != Prefers.getInt("wall_color", 0)) {
            Prefers.put("wall_color", extractedColor);
            if (Prefers.getInt("theme_color", -1) == 0) {
                EventBus.getDefault().post(new ThemeChangeEvent(6));
            }
        }
    }

    /**
     * Returns the built-in color for a valid type 0 index. Otherwise it extracts a color from the
     * cached file, and returns WALLPAPER_COLORS[1] when there is no file or it cannot be decoded.
     */
    private int getWallColor() {
        int wallDir = Prefers.getInt("wall");
        int wallType = (int) Math.min(2L, Math.max(Prefers.getInt("wall_type", 0), 0L));
        int resIndex = wallDir;
        // For GIF, video or an out-of-range type 0 index, the color comes from wallpaper_cache,
        // never from the GIF or video file.
        if (wallType == 0 && resIndex > 0 && resIndex < WALLPAPER_COLORS.length) {
            return WALLPAPER_COLORS[resIndex];
        }
        File wall = WallpaperFiles.getFile("wallpaper_cache");
        if (wall.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at one eighth of each side, for example 1920 by 1080 becomes 240 by 135.
            opts.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(wall.getAbsolutePath(), opts);
            if (bitmap == null) return WALLPAPER_COLORS[1];
            // Palette scales to at most 112 x 112 pixels and scores the swatches per target.
            Palette palette = Palette.from(bitmap).generate();
            bitmap.recycle();

            Palette.Swatch swatch = palette.getVibrantSwatch();
            if (swatch == null) swatch = palette.getDominantSwatch();
            return swatch != null ? swatch.getRgb() : WALLPAPER_COLORS[1];
        }
        return WALLPAPER_COLORS[1];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // Delivered on the main thread, where the view and player updates in applyWallpaper must
        // run.
        if (event.type == ConfigEventType.WALL) {
            applyWallpaper();
        }
    }
}
