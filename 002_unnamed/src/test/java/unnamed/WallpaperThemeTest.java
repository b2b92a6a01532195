package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperThemeTest {

    public static class ThemeEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onTheme(ThemeChangeEvent event) { types.add(event.type); }
    }

    private final ThemeEvents events = new ThemeEvents();

    @After
    public void reset() {
        EventBus.getDefault().unregister(events);
    }

    private static int color(WallpaperView wall) {
        return ((GradientDrawable) ((ImageView) wall.controls.image).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void homeWallpaperFollowsTheWallSettingKindsAndPostsTheThemeColour() throws Exception {
        Prefers.put("privacy_agreed_v1", true);
        Prefers.put("theme_color", 0);
        EventBus.getDefault().register(events);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        WallpaperView wall = (WallpaperView) ((ViewGroup) controller.get().binding.getRoot()).getChildAt(0);
        // Nothing chosen and no cached file: wallpaper_1 and its colour.
        assertEquals(WallpaperView.WALLPAPER_COLORS[1], color(wall));
        assertEquals(WallpaperView.WALLPAPER_COLORS[1], Prefers.getInt("wall_color", 0));
        // The settings' wallpaper refresh arrives as ConfigEvent WALL.
        Prefers.put("wall", 3);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertEquals(WallpaperView.WALLPAPER_COLORS[3], color(wall));
        assertEquals(WallpaperView.WALLPAPER_COLORS[3], Prefers.getInt("wall_color", 0));
        assertTrue(events.types.contains(6));
        // A downloaded still: its colour comes from the picture.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFE02020);
        try (FileOutputStream out = new FileOutputStream(WallpaperFiles.getFile("wallpaper_cache"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Prefers.put("wall", 0);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertTrue(((ImageView) wall.controls.image).getDrawable() instanceof BitmapDrawable);
        int picked = Prefers.getInt("wall_color", 0);
        assertTrue(Integer.toHexString(picked), Math.abs(((picked >> 16) & 0xFF) - 0xE0) < 16 && (picked & 0xFF) < 0x40);
        // A video: a looping player in the wallpaper's PlayerView over the still; released with the screen.
        Prefers.put("wall_type", 2);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertEquals(View.VISIBLE, wall.playerView.getVisibility());
        assertSame(wall.player, wall.playerView.getPlayer());
        assertEquals(2, wall.player.getRepeatMode());
        Prefers.put("wall_type", 0);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertEquals(View.GONE, wall.playerView.getVisibility());
        controller.pause().stop().destroy();
        assertNull(wall.player);
        WallpaperFiles.getFile("wallpaper_cache").delete();
    }

    @Test
    public void themeColourDialogStoresTheChosenColour() {
        Prefers.put("privacy_agreed_v1", true);
        EventBus.getDefault().register(events);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ThemeColorDialog dialog = new ThemeColorDialog();
        dialog.show(home.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(14, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ThemeColorDialog.themeColors[2], Prefers.getInt("theme_color", -1));
        assertEquals(List.of(6), events.types);
        assertTrue(!dialog.isAdded());
    }
}
