/*
 * Holds typed references to the settings screen's views, one field per view. It has no lookup
 * logic of its own: the constructor takes every view already found and only stores it, and getRoot
 * returns the root LinearLayoutCompat.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

// Binding of fragment_setting.
public final class SettingBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    /**
     * backup and restore are text views themselves, with no row container of their own.
     */
    public final MaterialTextView backup;
    /**
     * Row containers and their texts are separate fields. cache is the LinearLayoutCompat row and
     * cacheText its MaterialTextView; doh, incognito, size, themeColor and version are paired the
     * same way with their Text fields.
     */
    public final LinearLayoutCompat cache;
    public final MaterialTextView cacheText;
    public final LinearLayoutCompat doh;
    public final MaterialTextView dohText;
    public final LinearLayoutCompat incognito;
    public final MaterialTextView incognitoText;
    /**
     * live, vod and wall each have a row, two image views and a URL text field.
     */
    public final LinearLayoutCompat live;
    /**
     * For live and vod, the two image views are History and Home.
     */
    public final AppCompatImageView liveHistory;
    public final AppCompatImageView liveHome;
    public final MaterialTextView liveUrl;
    /**
     * module and player are rows with no text field held here.
     */
    public final LinearLayoutCompat module;
    public final LinearLayoutCompat player;
    public final MaterialTextView restore;
    /**
     * The screen's toolbar, the only MaterialToolbar among the fields.
     */
    public final MaterialToolbar settingToolbar;
    public final LinearLayoutCompat size;
    public final MaterialTextView sizeText;
    public final LinearLayoutCompat themeColor;
    public final MaterialTextView themeColorText;
    public final LinearLayoutCompat version;
    public final MaterialTextView versionText;
    public final LinearLayoutCompat vod;
    public final AppCompatImageView vodHistory;
    public final AppCompatImageView vodHome;
    public final MaterialTextView vodUrl;
    /**
     * For wall, the two image views are Default and Refresh instead of History and Home.
     */
    public final LinearLayoutCompat wall;
    public final AppCompatImageView wallDefault;
    public final AppCompatImageView wallRefresh;
    public final MaterialTextView wallUrl;

    /**
     * Parameters follow the field order, which is alphabetical after root. Two views of the same
     * type passed in swapped places still compile, so keep this order when adding a view.
     */
    public SettingBinding(LinearLayoutCompat root, MaterialTextView backup, LinearLayoutCompat cache, MaterialTextView cacheText, LinearLayoutCompat doh, MaterialTextView dohText, LinearLayoutCompat incognito, MaterialTextView incognitoText, LinearLayoutCompat live, AppCompatImageView liveHistory, AppCompatImageView liveHome, MaterialTextView liveUrl, LinearLayoutCompat module, LinearLayoutCompat player, MaterialTextView restore, MaterialToolbar settingToolbar, LinearLayoutCompat size, MaterialTextView sizeText, LinearLayoutCompat themeColor, MaterialTextView themeColorText, LinearLayoutCompat version, MaterialTextView versionText, LinearLayoutCompat vod, AppCompatImageView vodHistory, AppCompatImageView vodHome, MaterialTextView vodUrl, LinearLayoutCompat wall, AppCompatImageView wallDefault, AppCompatImageView wallRefresh, MaterialTextView wallUrl) {
        this.root = root;
        this.backup = backup;
        this.cache = cache;
        this.cacheText = cacheText;
        this.doh = doh;
        this.dohText = dohText;
        this.incognito = incognito;
        this.incognitoText = incognitoText;
        this.live = live;
        this.liveHistory = liveHistory;
        this.liveHome = liveHome;
        this.liveUrl = liveUrl;
        this.module = module;
        this.player = player;
        this.restore = restore;
        this.settingToolbar = settingToolbar;
        this.size = size;
        this.sizeText = sizeText;
        this.themeColor = themeColor;
        this.themeColorText = themeColorText;
        this.version = version;
        this.versionText = versionText;
        this.vod = vod;
        this.vodHistory = vodHistory;
        this.vodHome = vodHome;
        this.vodUrl = vodUrl;
        this.wall = wall;
        this.wallDefault = wallDefault;
        this.wallRefresh = wallRefresh;
        this.wallUrl = wallUrl;
    }

    @Override
    public View getRoot() {
        // Returns the root given to the constructor, the top view of the screen.
        return root;
    }
}
