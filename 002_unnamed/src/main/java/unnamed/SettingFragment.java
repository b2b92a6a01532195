/*
 * A settings fragment that shows descriptions from the current Settings, Repository and
 * WallSettings configs, plus theme, DoH, incognito and size choices, and loads newly chosen
 * configs. createBinding inflates the layout and fills binding, which initEvent, initData and
 * updateSettings then use. initData registers on the default EventBus and onDestroy unregisters,
 * so the @Subscribe handlers fire only in between. A new Config reaches setConfig, which loads it
 * directly or after a storage permission request. load then dispatches on its type to one of three
 * singletons, each ending in a ReloadTask.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements ConfigCallback, ChangeCallback, SourceCallback {

    /**
     * Set by createBinding and read without null checks by the other methods, so they depend on
     * createBinding having run first.
     */
    public SettingBinding binding;
    /**
     * Labels from R.array.select_size, reloaded on each updateSettings call; the saved "size"
     * preference indexes into it.
     */
    public String[] sizes;

    /**
     * Collects provider names in the order of Settings.instance.getAll(), so an index into that
     * list picks the matching name here, which updateSettings relies on.
     */
    public static String[] getDohNames() {
        List<String> names = new ArrayList<>();
        for (DohProvider bean : Settings.instance.getAll()) names.add(bean.getName());
        return names.toArray(new String[0]);
    }

    /**
     * Runs on the main thread, and only COMMON events refresh the three description labels. The
     * VOD event posted by onSite is ignored by this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        if (event.type != ConfigEventType.COMMON) return;
        binding.vodUrl.setText(Settings.instance.getCurrent().getDesc());
        binding.liveUrl.setText(Repository.instance.getCurrent().getDesc());
        binding.wallUrl.setText(WallSettings.instance.getCurrent().getDesc());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        updateSettings();
    }

    /**
     * Hands a ReloadTask built with this fragment and selector 0 to App.execute. It is called at
     * the end of initData and whenever onChange receives false.
     */
    public final void reload() {
        App.execute(new ReloadTask(this, (byte) 0));
    }

    @Override
    public final void onChange(boolean uri) {
        if (uri) return;
        reload();
    }

    /**
     * Wires each row to ItemClickListener, ItemLongClickListener, ActionClickListener or
     * MenuItemClickListener, passing this fragment and a byte selector. The same byte can appear
     * on different listener classes (1 is both the player click and the vod long-click), so a
     * handler is identified by class and byte together.
     */
    @Override
    public final void initEvent() {
        binding.vod.setOnClickListener(new ItemClickListener(this, (byte) 0));
        binding.vod.setOnLongClickListener(new ItemLongClickListener(this, (byte) 1));
        binding.vodHome.setOnClickListener(new ItemClickListener(this, (byte) 2));
        binding.vodHistory.setOnClickListener(new ItemClickListener(this, (byte) 6));
        binding.live.setOnClickListener(new ItemClickListener(this, (byte) 4));
        binding.live.setOnLongClickListener(new ItemLongClickListener(this, (byte) 2));
        binding.liveHome.setOnClickListener(new ItemClickListener(this, (byte) 7));
        binding.liveHistory.setOnClickListener(new ItemClickListener(this, (byte) 9));
        binding.wall.setOnClickListener(new ItemClickListener(this, (byte) 5));
        binding.wall.setOnLongClickListener(new ItemLongClickListener(this, (byte) 3));
        binding.wallRefresh.setOnClickListener(new ItemClickListener(this, (byte) 10));
        binding.wallDefault.setOnClickListener(new ItemClickListener(this, (byte) 11));
        binding.module.setOnClickListener(new ItemClickListener(this, (byte) 12));
        binding.backup.setOnClickListener(new ItemClickListener(this, (byte) 8));
        binding.restore.setOnClickListener(new ItemClickListener(this, (byte) 13));
        binding.cache.setOnClickListener(new ItemClickListener(this, (byte) 14));
        binding.doh.setOnClickListener(new ItemClickListener(this, (byte) 15));
        binding.incognito.setOnClickListener(new ItemClickListener(this, (byte) 16));
        binding.size.setOnClickListener(new ItemClickListener(this, (byte) 17));
        binding.player.setOnClickListener(new ItemClickListener(this, (byte) 1));
        binding.themeColor.setOnClickListener(new ItemClickListener(this, (byte) 3));
        binding.themeColor.setOnLongClickListener(new ItemLongClickListener(this, (byte) 0));
        binding.version.setOnClickListener(new ActionClickListener(this, (byte) 0));
        binding.settingToolbar.setOnMenuItemClickListener(new MenuItemClickListener((byte) 4, this));
    }

    /**
     * Refreshes the four choice labels from preferences. For theme, the default -1 shows
     * setting_off, 0 shows setting_auto, and any other value, such as 3, shows setting_custom.
     */
    public final void updateSettings() {
        int theme = Prefers.getInt("theme_color", -1);
        int resId = theme == -1 ? R.string.setting_off : (theme == 0 ? R.string.setting_auto : R.string.setting_custom);
        binding.themeColorText.setText(getString(resId));
        String[] dohNames = getDohNames();
        String current = Prefers.getString("doh");
        // The saved "doh" string is turned back into a provider and looked up in getAll(). When it
        // is not found, indexOf gives -1 and Math.max clamps that to 0, so the first name is
        // shown. The list must hold at least one provider for index 0 to exist.
        int index = Settings.instance.getAll().indexOf(DohProvider.objectFrom(current));
        binding.dohText.setText(dohNames[Math.max(0, index)]);
        binding.incognitoText.setText(getString(Prefers.getBoolean("incognito") ? R.string.setting_on : R.string.setting_off));
        sizes = ResourceUtil.getStringArray(R.array.select_size);
        // With no saved "size", index 1 is used, which is the second label of the array.
        binding.sizeText.setText(sizes[Prefers.getInt("size", 1)]);
    }

    @Override
    public final void initData() {
        // Paired with the unregister in onDestroy; from here on, COMMON config events refresh the
        // labels set just below.
        EventBus.getDefault().register(this);
        binding.vodUrl.setText(Settings.instance.getCurrent().getDesc());
        binding.liveUrl.setText(Repository.instance.getCurrent().getDesc());
        binding.wallUrl.setText(WallSettings.instance.getCurrent().getDesc());
        try {
            // Shows versionName from the package info of this app's own package name; if the
            // lookup throws, the label is left as inflated.
            binding.versionText.setText(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        // Labels are filled from stored values before reload runs.
        updateSettings();
        reload();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the current Settings site with the chosen one, passing true, then posts a VOD
     * ConfigEvent. onLive below replaces the current live item the same way but posts no event.
     */
    @Override
    public final void onSite(Site item) {
        Settings settings = Settings.instance;
        settings.replace(settings.getCurrent(), item, true);
        EventBus.getDefault().post(new ConfigEvent(ConfigEventType.VOD));
    }

    @Override
    public final void onLive(Live item) {
        Repository repository = Repository.instance;
        repository.replace(repository.getCurrent(), item, true);
    }

    /**
     * Dispatches on config.getType(): 0 goes to the static Settings.load, 1 to Repository and 2 to
     * WallSettings, while any other type does nothing. Each branch builds a new ReloadTask with
     * selector 1, unlike the selector 0 used by reload().
     */
    public final void load(Config config) {
        switch (config.getType()) {
            case 0:
                Settings.load(config, new ReloadTask(this, (byte) 1));
                break;
            case 1: {
                ReloadTask callback = new ReloadTask(this, (byte) 1);
                Repository repository = Repository.instance;
                // Drop the previous state before loading the new config
                repository.home = null;
                repository.config = null;
                repository.lives = null;
                repository.groups = null;
                // clear() runs after the fields are nulled, and setConfig comes before load, so
                // the load is started only once the new config is set.
                repository.clear();
                repository.setConfig(config);
                repository.load(callback);
                break;
            }
            case 2: {
                // The saved "wall" preference is reset to 0 before the new wallpaper config is set
                // and loaded.
                Prefers.put("wall", 0);
                ReloadTask callback = new ReloadTask(this, (byte) 1);
                WallSettings wallSettings = WallSettings.instance;
                wallSettings.setConfig(config);
                wallSettings.load(callback);
                break;
            }
        }
    }

    @Override
    public final void setConfig(Config config) {
        // Only URLs starting with "file" wait for the storage permission, and every other URL
        // loads directly. A null URL throws here.
        if (!config.getUrl().startsWith("file")) {
            load(config);
            return;
        }
        // For a "file" URL, the config is loaded only through a ConfigTask carrying this fragment,
        // the config and 9, which is handed to the storage permission request.
        StoragePermission.request(requireActivity(), new ConfigTask(this, config, 9));
    }

    /**
     * Stores each required view's id in id before looking it up, and the first null breaks out of
     * the labeled block with id still naming that view. For example, if cacheText is missing, id
     * is R.id.cacheText and the exception message ends with its resource name. When every view is
     * found, the root is cast to LinearLayoutCompat and the new SettingBinding is both stored in
     * binding and returned.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_setting, parent, false);
        int id = R.id.backup;
        missingId:
        {
            MaterialTextView backup = ViewBindings.findChildViewById(view, id);
            if (backup == null) break missingId;
            id = R.id.cache;
            LinearLayoutCompat cache = ViewBindings.findChildViewById(view, id);
            if (cache == null) break missingId;
            id = R.id.cacheText;
            MaterialTextView cacheText = ViewBindings.findChildViewById(view, id);
            if (cacheText == null) break missingId;
            id = R.id.doh;
            LinearLayoutCompat doh = ViewBindings.findChildViewById(view, id);
            if (doh == null) break missingId;
            id = R.id.dohText;
            MaterialTextView dohText = ViewBindings.findChildViewById(view, id);
            if (dohText == null) break missingId;
            id = R.id.incognito;
            LinearLayoutCompat incognito = ViewBindings.findChildViewById(view, id);
            if (incognito == null) break missingId;
            id = R.id.incognitoText;
            MaterialTextView incognitoText = ViewBindings.findChildViewById(view, id);
            if (incognitoText == null) break missingId;
            id = R.id.live;
            LinearLayoutCompat live = ViewBindings.findChildViewById(view, id);
            if (live == null) break missingId;
            id = R.id.liveHistory;
            AppCompatImageView liveHistory = ViewBindings.findChildViewById(view, id);
            if (liveHistory == null) break missingId;
            id = R.id.liveHome;
            AppCompatImageView liveHome = ViewBindings.findChildViewById(view, id);
            if (liveHome == null) break missingId;
            id = R.id.liveUrl;
            MaterialTextView liveUrl = ViewBindings.findChildViewById(view, id);
            if (liveUrl == null) break missingId;
            id = R.id.module;
            LinearLayoutCompat module = ViewBindings.findChildViewById(view, id);
            if (module == null) break missingId;
            id = R.id.player;
            LinearLayoutCompat player = ViewBindings.findChildViewById(view, id);
            if (player == null) break missingId;
            id = R.id.restore;
            MaterialTextView restore = ViewBindings.findChildViewById(view, id);
            if (restore == null) break missingId;
            id = R.id.settingToolbar;
            MaterialToolbar settingToolbar = ViewBindings.findChildViewById(view, id);
            if (settingToolbar == null) break missingId;
            id = R.id.size;
            LinearLayoutCompat size = ViewBindings.findChildViewById(view, id);
            if (size == null) break missingId;
            id = R.id.sizeText;
            MaterialTextView sizeText = ViewBindings.findChildViewById(view, id);
            if (sizeText == null) break missingId;
            id = R.id.themeColor;
            LinearLayoutCompat themeColor = ViewBindings.findChildViewById(view, id);
            if (themeColor == null) break missingId;
            id = R.id.themeColorText;
            MaterialTextView themeColorText = ViewBindings.findChildViewById(view, id);
            if (themeColorText == null) break missingId;
            id = R.id.version;
            LinearLayoutCompat version = ViewBindings.findChildViewById(view, id);
            if (version == null) break missingId;
            id = R.id.versionText;
            MaterialTextView versionText = ViewBindings.findChildViewById(view, id);
            if (versionText == null) break missingId;
            id = R.id.vod;
            LinearLayoutCompat vod = ViewBindings.findChildViewById(view, id);
            if (vod == null) break missingId;
            id = R.id.vodHistory;
            AppCompatImageView vodHistory = ViewBindings.findChildViewById(view, id);
            if (vodHistory == null) break missingId;
            id = R.id.vodHome;
            AppCompatImageView vodHome = ViewBindings.findChildViewById(view, id);
            if (vodHome == null) break missingId;
            id = R.id.vodUrl;
            MaterialTextView vodUrl = ViewBindings.findChildViewById(view, id);
            if (vodUrl == null) break missingId;
            id = R.id.wall;
            LinearLayoutCompat wall = ViewBindings.findChildViewById(view, id);
            if (wall == null) break missingId;
            id = R.id.wallDefault;
            AppCompatImageView wallDefault = ViewBindings.findChildViewById(view, id);
            if (wallDefault == null) break missingId;
            id = R.id.wallRefresh;
            AppCompatImageView wallRefresh = ViewBindings.findChildViewById(view, id);
            if (wallRefresh == null) break missingId;
            id = R.id.wallUrl;
            MaterialTextView wallUrl = ViewBindings.findChildViewById(view, id);
            if (wallUrl == null) break missingId;
            return binding = new SettingBinding((LinearLayoutCompat) view,
                    backup, cache, cacheText, doh, dohText,
                    incognito, incognitoText, live, liveHistory, liveHome,
                    liveUrl, module, player, restore, settingToolbar,
                    size, sizeText, themeColor, themeColorText,
                    version, versionText, vod, vodHistory,
                    vodHome, vodUrl, wall, wallDefault,
                    wallRefresh, wallUrl);
        }
        // Reached only through a break, so id holds the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
