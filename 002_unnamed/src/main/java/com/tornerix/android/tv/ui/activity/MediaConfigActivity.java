/*
 * Settings screen with two rows, one for the current VOD config held by Settings and one for the
 * wallpaper config held by WallSettings. Each row shows its config's description. setConfig is the
 * entry for a chosen config: file URLs go through a storage permission request first, and others
 * go straight to loadConfig, which sends them to Settings or WallSettings by type. onSite swaps
 * the site in the current VOD config and posts a VOD event. Only COMMON events make the screen
 * reread the two descriptions.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Site;
import com.google.android.material.textview.MaterialTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import com.tornerix.android.tv.ui.base.BaseActivity;
import unnamed.ConfigCallback;
import unnamed.ConfigEvent;
import unnamed.ConfigEventType;
import unnamed.ConfigTask;
import unnamed.MediaActionListener;
import unnamed.MediaClickListener;
import unnamed.MediaConfigBinding;
import unnamed.MediaLongClickListener;
import unnamed.Settings;
import com.github.ralmelia.utils.Prefers;
import org.greenrobot.eventbus.EventBus;
import unnamed.SourceCallback;
import unnamed.StoragePermission;
import unnamed.WallSettings;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewbinding.ViewBindings;

public class MediaConfigActivity extends BaseActivity implements ConfigCallback, SourceCallback {

    public static final int NONE = 0;

    public MediaConfigBinding binding;

    @Override
    public final ViewBinding getBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_media_config, null, false);
        // Each id is set before its lookup, so the exception names the first child view that is
        // absent.
        int id = R.id.vod;
        // On a missing child view the block is left and its id reported.
        missing:
        {
            LinearLayoutCompat vod = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.vod);
            if (vod == null) break missing;
            id = R.id.vodHistory;
            AppCompatImageButton vodHistory = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.vodHistory);
            if (vodHistory == null) break missing;
            id = R.id.vodHome;
            AppCompatImageButton vodHome = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.vodHome);
            if (vodHome == null) break missing;
            id = R.id.vodUrl;
            MaterialTextView vodUrl = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.vodUrl);
            if (vodUrl == null) break missing;
            id = R.id.wall;
            LinearLayoutCompat wall = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.wall);
            if (wall == null) break missing;
            id = R.id.wallDefault;
            AppCompatImageButton wallDefault = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.wallDefault);
            if (wallDefault == null) break missing;
            id = R.id.wallRefresh;
            AppCompatImageButton wallRefresh = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.wallRefresh);
            if (wallRefresh == null) break missing;
            id = R.id.wallUrl;
            MaterialTextView wallUrl = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.wallUrl);
            if (wallUrl == null) break missing;
            return binding = new MediaConfigBinding((LinearLayoutCompat) view, vod, vodHistory, vodHome, vodUrl, wall, wallDefault, wallRefresh, wallUrl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initEvent() {
        // Clicks and long clicks are routed through shared listener classes, told apart only by
        // the index passed with this activity.
        binding.vod.setOnClickListener(new MediaClickListener(this, 0));
        binding.vod.setOnLongClickListener(new MediaLongClickListener(this, 0));
        ((AppCompatImageButton) binding.wallDefault).setOnClickListener(new MediaClickListener(this, 1));
        ((AppCompatImageButton) binding.vodHistory).setOnClickListener(new MediaClickListener(this, 2));
        binding.wall.setOnClickListener(new MediaClickListener(this, 3));
        binding.wall.setOnLongClickListener(new MediaLongClickListener(this, 1));
        ((AppCompatImageButton) binding.vodHome).setOnClickListener(new MediaActionListener(this, 0));
        ((AppCompatImageButton) binding.wallRefresh).setOnClickListener(new MediaClickListener(this, 4));
        ((AppCompatImageButton) binding.wallRefresh).setOnLongClickListener(new MediaLongClickListener(this, 2));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Fills both descriptions before focus is set, so the first focused row already shows
        // text.
        refreshDescriptions();
        binding.vod.requestFocus();
    }

    public final void refreshDescriptions() {
        // Reads whatever config each holder has now, so calling this again after a load shows the
        // new descriptions.
        binding.vodUrl.setText(Settings.instance.getConfig().getDesc());
        binding.wallUrl.setText(WallSettings.instance.getConfig().getDesc());
    }

    @Override
    public final void setConfig(Config config) {
        // Expects a non-null config with a non-null URL. Any URL beginning with "file" is handed
        // to ConfigTask behind the storage permission request, not loaded here.
        if (config.getUrl().startsWith("file")) {
            StoragePermission.request(this, new ConfigTask(this, config, 5));
        } else {
            loadConfig(config);
        }
    }

    public final void loadConfig(Config config) {
        // Only types 0 and 2 are handled; a config of any other type is ignored.
        if (config.getType() == 0) {
            Settings.load(config, new ActivityCallback(this, 3));
        } else if (config.getType() == 2) {
            // The "wall" preference is reset to 0 before the new wallpaper config is stored and
            // loaded.
            Prefers.put("wall", 0);
            ActivityCallback callback = new ActivityCallback(this, 3);
            WallSettings repository = WallSettings.instance;
            // The config is set on the shared WallSettings instance before load, since load is
            // called without the config.
            repository.setConfig(config);
            repository.load(callback);
        }
    }

    @Override
    public final void onSite(Site site) {
        Settings repository = Settings.instance;
        // Replaces the site in the config Settings already holds, passing true, and then posts a
        // VOD ConfigEvent.
        repository.replace(repository.getConfig(), site, true);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.VOD));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // VOD events posted by onSite are skipped here, so only COMMON events refresh the two
        // descriptions.
        if (event.type == ConfigEventType.COMMON) refreshDescriptions();
    }
}
