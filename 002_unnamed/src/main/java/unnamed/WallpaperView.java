package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Wallpaper host that shows a still image, a GIF or a video, and follows the activity lifecycle
 * through LifecycleListener.
 */
public final class WallpaperView extends FrameLayout implements LifecycleListener {

    /**
     * Indexed by the wall setting. Slot 0 holds no resource and is never read, because only
     * indexes 1 and up are used.
     */
    public static final int[] WALLPAPER_RES = {
            0,
            R.drawable.wallpaper_1,
            R.drawable.wallpaper_2,
            R.drawable.wallpaper_3,
            R.drawable.wallpaper_4
    };

    /**
     * Runs in parallel with WALLPAPER_RES, so the same index gives a built-in wallpaper's fixed
     * color. Index 1 is also the fallback when no color can be extracted.
     */
    public static final int[] WALLPAPER_COLORS = {
            0,
            -12533616,
            -12029728,
            -12013376,
            -12566464
    };

    public PlayerControls controls;
    public VideoPlayer player;
    public PlayerView playerView;
    public GifDrawable gifDrawable;

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor has no AppActivity, so inflation and observer registration are skipped
        // there.
        if (isInEditMode()) return;
        // With attachToRoot false the layout root itself is returned, which is why it can be
        // searched and wrapped before it is added.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_wall, this, false);
        addView(root);
        ImageView image = (ImageView) Util.findChildViewById(R.id.image, root);
        if (image != null) {
            // Every later image change goes through controls.image, so applyWallpaper must run
            // only after this assignment.
            controls = new PlayerControls((FrameLayout) root, image, 25);
            ((AppActivity) getContext()).lifecycle.addObserver(this);
            applyWallpaper();
            return;
        }
        // Only reached when the layout lacks R.id.image. No observer is registered in that case.
        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.image)));
    }

    @Override
    public final void onCreate(rc1 owner) {
        // Pairs with the unregister in onDestroy. onConfigEvent only fires between the two.
        EventBusHolder.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        if (gifDrawable != null) gifDrawable.start();
        // A hidden player, or one with no media, stays detached on resume.
        if (!isVideoShowing()) return;
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onPause(rc1 owner) {
        if (gifDrawable != null) gifDrawable.stop();
        if (!isVideoShowing()) return;
        // The player is detached from its view while paused, and onResume attaches it again.
        playerView.setPlayer(null);
        player.setPlayWhenReady(false);
    }

    @Override
    public final void onDestroy(rc1 owner) {
        EventBusHolder.getDefault().unregister(this);
        if (gifDrawable != null) gifDrawable.a();
        if (playerView != null) removeView(playerView);
        if (player != null) player.release();
        // Fields are nulled after release so that any later call finds nothing to stop or reuse.
        gifDrawable = null;
        playerView = null;
        player = null;
        controls = null;
    }

    public final boolean isVideoShowing() {
        // A player with an empty timeline counts as not showing, so pause and resume leave it
        // alone.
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
            gifDrawable.a();
            gifDrawable = null;
        }

        int wallDir = Setting.getWall();
        // Clamped to 0..2. A negative stored value reads as 0 and anything above 2 reads as 2.
        int wallType = (int) Math.min(2L, Math.max(Config2.getInt(0, "wall_type"), 0L));
        int resIndex = wallDir;

        // Type 0 with an index outside 1..length-1 falls through to the last branch, which shows
        // the cached file or wallpaper_1.
        if (wallType == 0 && resIndex > 0 && resIndex < WALLPAPER_RES.length) {
            int resId = WALLPAPER_RES[resIndex];
            ((ImageView) controls.image).setImageResource(resId);
        } else if (wallType == 2) {
            File video = DanmakuConfigProvider.getWallFile(resIndex);
            // The player and its view are built once and reused. Later calls only swap the media
            // item.
            if (player == null) {
                PlayerBuilder builder = new PlayerBuilder(getContext());
                // A builder may produce only one player. Setting the flag makes a second build
                // fail this check.
                Util.checkState(!builder.buildCalled);
                builder.buildCalled = true;
                player = new VideoPlayer(builder);
                player.setRepeatMode(2);
                player.setPlayWhenReady(true);
                player.configure();
            }
            if (playerView == null) {
                playerView = (PlayerView) LayoutInflater.from(getContext()).inflate(R.layout.view_wall_video, this, false);
                addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            playerView.setPlayer(player);
            playerView.setVisibility(VISIBLE);
            File wallCache = WallpaperFiles.getFile("wallpaper_cache");
            ((ImageView) controls.image).setImageDrawable(wallCache.exists() ? Drawable.createFromPath(wallCache.getAbsolutePath()) : null);
            player.setMediaItem(MediaItems.fromUri(Uri.fromFile(video)));
            player.prepare();
        } else if (wallType == 1) {
            File gif = DanmakuConfigProvider.getWallFile(resIndex);
            try {
                gifDrawable = new GifDrawable(gif);
            } catch (IOException e) {
                // An unreadable GIF falls back to the cached still, then to wallpaper_1.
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

        // The color is recomputed on every apply. Storage and the theme event change only when it
        // differs from the stored value.
        int extractedColor = getWallColor();
        if (extractedColor != Config2.getInt(0, "wall_color")) {
            Config2.putInt(extractedColor, "wall_color");
            // The -1 default means no theme event is posted when theme_color was never set.
            if (Config2.getInt(-1, "theme_color") == 0) {
                EventBusHolder.getDefault().post(new ThemeChangeEvent(6));
            }
        }
    }

    /**
     * Returns the built-in color for a valid type 0 index. Otherwise it extracts a color from the
     * cached file, returns WALLPAPER_COLORS[1] when there is no file or it cannot be decoded, and
     * returns 0 if the bitmap is already recycled.
     */
    private int getWallColor() {
        int wallDir = Setting.getWall();
        int wallType = (int) Math.min(2L, Math.max(Config2.getInt(0, "wall_type"), 0L));
        int resIndex = wallDir;
        if (wallType == 0 && resIndex > 0 && resIndex < WALLPAPER_COLORS.length) {
            return WALLPAPER_COLORS[resIndex];
        }
        File wall = WallpaperFiles.getFile("wallpaper_cache");
        if (wall.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at 1/8 per side, which takes about 1/64 of the pixels.
            opts.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(wall.getAbsolutePath(), opts);
            if (bitmap == null) return WALLPAPER_COLORS[1];
            java.util.ArrayList<ColorFilter> filters = new java.util.ArrayList<>();
            java.util.ArrayList<ColorCategory> categories = new java.util.ArrayList<>();
            if (bitmap.isRecycled()) {
                ErrorReporter.report("Bitmap is not valid");
                return 0;
            }
            filters.add(Config2.defaultFilter);
            categories.add(ColorCategory.LIGHT_VIBRANT);
            categories.add(ColorCategory.VIBRANT);
            categories.add(ColorCategory.DARK_VIBRANT);
            categories.add(ColorCategory.LIGHT_MUTED);
            categories.add(ColorCategory.MUTED);
            categories.add(ColorCategory.DARK_MUTED);
            // Downscale to at most 112 x 112 pixels before extracting swatches
            int scaleTo = 112;
            int area = bitmap.getWidth() * bitmap.getHeight();
            // Scales the area toward 112*112 = 12544. Example: 800x600 (area 480000) gives a scale
            // of about 0.1617, so the result is 130x97 after ceil. A scale of -1 means the area is
            // already small enough and no copy is made.
            double scale = area > scaleTo * scaleTo ? Math.sqrt((double) (scaleTo * scaleTo) / (double) area) : -1;
            Bitmap scaled = scale <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scale),
                    (int) Math.ceil(bitmap.getHeight() * scale),
                    false);

            int w = scaled.getWidth(), h = scaled.getHeight();
            int[] pixels = new int[w * h];
            scaled.getPixels(pixels, 0, w, 0, 0, w, h);
            ColorFilter[] fs = filters.isEmpty() ? null : filters.toArray(new ColorFilter[filters.size()]);
            DanmakuDialogBinding builder = new DanmakuDialogBinding(pixels, fs);
            // Only the scaled copy is freed here. The original is recycled after scoring.
            if (scaled != bitmap) scaled.recycle();

            java.util.ArrayList<PaletteSwatch> swatches = (java.util.ArrayList<PaletteSwatch>) builder.swatches;
            SparseBooleanArray usedColors = new SparseBooleanArray();
            dr2 targetSwatches = new gc(0);
            PaletteSwatch maxPopulationSwatch = null;
            int maxPopulation = Integer.MIN_VALUE;
            // The largest population is the denominator of every score's population term.
            for (int i = 0, count = swatches.size(); i < count; i++) {
                final PaletteSwatch swatch = swatches.get(i);
                if (swatch.population > maxPopulation) {
                    maxPopulation = swatch.population;
                    maxPopulationSwatch = swatch;
                }
            }
            // Pick the best scoring swatch not yet used by an earlier category
            for (ColorCategory category : categories) {
                final float[] weights = category.weights;
                final float[] saturationTargets = category.saturationTargets;
                float weightSum = 0.f;
                for (float weight : weights) {
                    if (weight > 0) weightSum += weight;
                }
                // Positive weights are normalized in place to sum to 1. A later call divides by
                // roughly 1, so they stay the same.
                if (weightSum != 0) {
                    for (int i = 0, count = weights.length; i < count; i++) {
                        if (weights[i] > 0) weights[i] /= weightSum;
                    }
                }
                PaletteSwatch max = null;
                float maxScore = 0;
                for (int j = 0, count2 = swatches.size(); j < count2; j++) {
                    final PaletteSwatch swatch = swatches.get(j);
                    final float[] hsl = swatch.getHsl();
                    final float s = hsl[1];
                    final float[] lightnessTargets = category.lightnessTargets;
                    // Indexes 0 and 2 are the allowed min and max, and index 1 is the target used
                    // in the score.
                    if (s >= saturationTargets[0] && s <= saturationTargets[2]) {
                        final float l = hsl[2];
                        if (l >= lightnessTargets[0] && l <= lightnessTargets[2] &&
                                !usedColors.get(swatch.rgb)) {
                            final float[] hsl2 = swatch.getHsl();
                            final int populationDenom = maxPopulationSwatch != null ? maxPopulationSwatch.population : 1;
                            final float[] categoryWeights = category.weights;
                            float score = 0.f;
                            // Example: weights 0.5, 0.5, 0 with saturation 0.8 against a target of
                            // 1.0 and lightness equal to its target give 0.5*0.8 + 0.5*1 = 0.9.
                            if (categoryWeights[0] > 0)
                                score += categoryWeights[0] * (1 - Math.abs(hsl2[1] - saturationTargets[1]));
                            if (categoryWeights[1] > 0)
                                score += categoryWeights[1] * (1 - Math.abs(hsl2[2] - lightnessTargets[1]));
                            if (categoryWeights[2] > 0)
                                score += categoryWeights[2] * (swatch.population / (float) populationDenom);
                            // The null check lets a score of 0 still win. Ties keep the earlier
                            // swatch.
                            if (max == null || score > maxScore) {
                                max = swatch;
                                maxScore = score;
                            }
                        }
                    }
                }
                if (max != null) usedColors.append(max.rgb, true);
                targetSwatches.put(category, max);
            }
            usedColors.clear();
            bitmap.recycle();

            // Vibrant wins when found, then the most populous swatch. WALLPAPER_COLORS[1] is used
            // only when there are no swatches.
            PaletteSwatch swatch = (PaletteSwatch) targetSwatches.get(ColorCategory.VIBRANT);
            if (swatch != null) maxPopulationSwatch = swatch;
            return maxPopulationSwatch != null ? maxPopulationSwatch.rgb : WALLPAPER_COLORS[1];
        }
        return WALLPAPER_COLORS[1];
    }

    @iy2(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        if (event.type == ConfigType.WALL) {
            applyWallpaper();
        }
    }
}
