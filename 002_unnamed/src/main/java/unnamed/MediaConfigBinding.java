/*
 * Holds the views of the media config screen in two groups, one for VOD and one for wallpaper.
 * Each group has a container, a URL text and two buttons. The constructor only stores the views it
 * is given, and finding them is left to whoever builds the binding. getRoot returns the outer
 * layout so the activity can set it as its content.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

// Binding of activity_media_config.
public final class MediaConfigBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    /**
     * Container of the VOD group; wall is its wallpaper counterpart.
     */
    public final LinearLayoutCompat vod;
    public final AppCompatImageButton vodHistory;
    public final AppCompatImageButton vodHome;
    public final MaterialTextView vodUrl;
    public final LinearLayoutCompat wall;
    public final AppCompatImageButton wallDefault;
    public final AppCompatImageButton wallRefresh;
    public final MaterialTextView wallUrl;

    /**
     * The arguments follow field order. Swapping two buttons of the same type, such as vodHistory
     * and vodHome, would still compile but would bind the wrong views.
     */
    public MediaConfigBinding(LinearLayoutCompat root, LinearLayoutCompat vod, AppCompatImageButton vodHistory, AppCompatImageButton vodHome, MaterialTextView vodUrl, LinearLayoutCompat wall, AppCompatImageButton wallDefault, AppCompatImageButton wallRefresh, MaterialTextView wallUrl) {
        this.root = root;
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
        return root;
    }
}
