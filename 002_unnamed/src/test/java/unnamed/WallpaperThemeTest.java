/*
 * Checks the home screen's wallpaper and theme colour under Robolectric with native graphics, so
 * bitmaps are really encoded, decoded and read per pixel. The wallpaper view reacts to ConfigEvent
 * WALL by reading the wall and wall_type preferences and the cached file. It then shows a colour,
 * a still or a looping video, and stores a derived wall_color. Theme changes are observed through
 * a ThemeEvents subscriber on the default EventBus. Other tests pick entries in the theme colour
 * dialog and check button tints, and feed a file URL through the settings' wallpaper dialog,
 * including the storage permission round trip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperThemeTest {

    public static class ThemeEvents {
        /**
         * Records each ThemeChangeEvent type in posting order, so tests can check both which types
         * were sent and how many.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onTheme(ThemeChangeEvent event) { types.add(event.type); }
    }

    private final ThemeEvents events = new ThemeEvents();

    @After
    public void reset() {
        // The default EventBus is global, so the subscriber is removed to stop events from a later
        // test landing in this list.
        EventBus.getDefault().unregister(events);
    }

    private static int color(WallpaperView wall) {
        // A colour-only wallpaper is a GradientDrawable in the image view, and its default colour
        // is the one shown. The cast throws while a bitmap is shown instead.
        return ((GradientDrawable) ((ImageView) wall.controls.image).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void homeWallpaperFollowsTheWallSettingKindsAndPostsTheThemeColour() throws Exception {
        Prefers.put("privacy_agreed_v1", true);
        // Setting theme_color to 0 first keeps this run independent of a colour left over by
        // another test in this class.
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
        // The refresh must have posted a ThemeChangeEvent of type 6. The colour-pick test later
        // expects that same type as the only event.
        assertTrue(events.types.contains(6));
        // A downloaded still: its colour comes from the picture.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // An opaque fill with red E0 and green and blue 20, so the colour derived from the picture
        // can be checked channel by channel.
        red.eraseColor(0xFFE02020);
        // The PNG is written to the file the view reads as its cached still.
        try (FileOutputStream out = new FileOutputStream(WallpaperFiles.getFile("wallpaper_cache"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With wall at 0 and the cache file present, the view shows the still instead of a colour.
        Prefers.put("wall", 0);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertTrue(((ImageView) wall.controls.image).getDrawable() instanceof BitmapDrawable);
        int picked = Prefers.getInt("wall_color", 0);
        // The derived colour need not equal the pixel exactly: red must be within 15 of E0 and
        // blue below 40 hex. The hex value is printed on failure.
        assertTrue(Integer.toHexString(picked), Math.abs(((picked >> 16) & 0xFF) - 0xE0) < 16 && (picked & 0xFF) < 0x40);
        // A video: a looping player in the wallpaper's PlayerView over the still; released with the screen.
        Prefers.put("wall_type", 2);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertEquals(View.VISIBLE, wall.playerView.getVisibility());
        assertSame(wall.player, wall.playerView.getPlayer());
        assertEquals(2, wall.player.getRepeatMode());
        Prefers.put("wall_type", 0);
        // Switching wall_type back to 0 must hide the player view again.
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
        assertEquals(View.GONE, wall.playerView.getVisibility());
        // Taking the activity through pause, stop and destroy must release the player and clear
        // the field.
        controller.pause().stop().destroy();
        assertNull(wall.player);
        // Removes the shared cache file, so tests that expect no cached still are not affected.
        WallpaperFiles.getFile("wallpaper_cache").delete();
    }

    /**
     * Opens the colour dialog, lays out its grid so the wanted entry has a view holder, clicks
     * that position and checks that the dialog dismissed itself. Position 0 is Off, 1 is Auto, and
     * from 2 on are fixed colours.
     */
    private static void pickColour(HomeActivity home, int position) {
        ThemeColorDialog dialog = new ThemeColorDialog();
        dialog.show(home.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.binding.recycler;
        // EXACTLY specs give the grid a fixed 1000x1000 box. findViewHolderForAdapterPosition
        // returns null for entries that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(14, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void thePickedThemeColourTintsTheHomeButtons() {
        Prefers.put("privacy_agreed_v1", true);
        EventBus.getDefault().register(events);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The button's original tint list is kept to check later that Off restores that very
        // object.
        ColorStateList own = home.binding.setting.getBackgroundTintList();
        pickColour(home, 2);
        // Position 2 stores themeColors[2] as theme_color.
        assertEquals(ThemeColorDialog.themeColors[2], Prefers.getInt("theme_color", -1));
        // The pick must post exactly one event, of type 6.
        assertEquals(List.of(6), events.types);
        assertEquals(ThemeColorDialog.themeColors[2], home.binding.setting.getBackgroundTintList().getDefaultColor());
        // Auto takes the wallpaper's colour; Off gives the buttons the theme's tint back.
        pickColour(home, 1);
        // Auto uses the wallpaper's colour, which is WALLPAPER_COLORS[1] here because no wall is
        // chosen.
        assertEquals(WallpaperView.WALLPAPER_COLORS[1], home.binding.live.getBackgroundTintList().getDefaultColor());
        pickColour(home, 0);
        assertSame(own, home.binding.setting.getBackgroundTintList());
    }

    @Test
    public void aPictureUrlEnteredInSettingsBecomesTheHomeWallpaper() throws Exception {
        // The picture goes into the app's cache directory and is later entered as a file URI.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png");
        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // This green is checked pixel-exact at the end, because the still is shown as decoded
        // rather than as a derived colour.
        green.eraseColor(0xFF20C040);
        try (FileOutputStream out = new FileOutputStream(png)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.setting.performClick();
        ShadowLooper.idleMainLooper();
        SettingFragment fragment = (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.binding.wall.performClick();
        ShadowLooper.idleMainLooper();
        // The wallpaper ConfigDialog is taken as the settings fragment's first child fragment.
        ConfigDialog dialog = (ConfigDialog) fragment.getChildFragmentManager().getFragments().get(0);
        dialog.binding.url.setText(Uri.fromFile(png).toString());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A file URL first asks for the storage permission, which the app must declare to be granted it.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        String[] declared = home.getPackageManager().getPackageInfo(home.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // containsAll fails if the request names any permission that the package does not list.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(request.requestedPermissions)));
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not call back with permission results, so the grant is passed to the
        // activity by hand.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        WallpaperView wall = (WallpaperView) ((ViewGroup) home.binding.getRoot()).getChildAt(0);
        // Waits until a bitmap, rather than a colour drawable, fills the image view.
        ConfigServer.await(() -> ((ImageView) wall.controls.image).getDrawable() instanceof BitmapDrawable);
        // The entered picture is stored as wall_type 0, the still kind the video test also
        // switches back to.
        assertEquals(0, Prefers.getInt("wall_type", -1));
        // Pixel (8, 8) must be exactly the green that was written, confirming the entered file is
        // what is shown.
        assertEquals(0xFF20C040, ((BitmapDrawable) ((ImageView) wall.controls.image).getDrawable()).getBitmap().getPixel(8, 8));
        WallpaperFiles.getFile("wallpaper_cache").delete();
    }
}
