/*
 * The app's launch screen. onCreate lets the rest run only once the privacy pref is set; otherwise
 * it opens the agreement screen and closes. After agreement it checks for updates, starts the DLNA
 * renderer service and handles any file or link the launching intent carries. The home list has a
 * title and a history row, refreshed on every resume and on config events. Search, settings and
 * other pages are added as fragments over the rows. Keyword search stores a JSON list of past
 * keywords in prefs. Videos pushed from other devices are recorded in history and played when
 * their config is current; otherwise that config loads first.
 */
package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.databinding.ActivityHomeBinding;
import com.tornerix.android.tv.service.DLNARendererService;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.utils.RuntimeInstaller;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterNotifier;
import unnamed.ActivityCallback2;
import unnamed.CastEvent;
import unnamed.CollectFragment;
import unnamed.DispatchRunnable2;
import unnamed.ConfigEvent;
import unnamed.ConfigEventType;
import unnamed.GridRowPresenter;
import unnamed.HistoryPresenter;
import unnamed.HistoryState;
import unnamed.LiveManager;
import unnamed.PlayerIntents;
import unnamed.PushDeviceFragment;
import unnamed.Repository;
import unnamed.Settings;
import unnamed.SearchRecordHost;
import unnamed.SettingFragment;
import unnamed.SyncModeDialog;
import unnamed.UpdateHolder;

// The launcher: the home screen, behind the privacy gate until the user has agreed.
public class HomeActivity extends BaseActivity implements SearchRecordHost {

    public ActivityHomeBinding binding;

    // The orientation the rows were last laid out for.
    public int orientation;

    /**
     * Shared with HistoryPresenter, so the editing flag cleared in refreshHistory is the one the
     * cards read.
     */
    public HistoryState historyState;

    // The rows: a title (an Integer string resource) directly before the row it names.
    public ArrayObjectAdapter homeAdapter;

    /**
     * The History items of the history row, wrapped in a ListRow in homeAdapter.
     */
    public ArrayObjectAdapter historyAdapter;

    // The keyword dialog and its history of past keywords (pref "keyword", AdapterNotifier kind 8).
    public AlertDialog searchDialog;
    /**
     * Rebuilt on each search call; onRecordCount and onRecordClick use the latest one.
     */
    public RecyclerView records;

    @Override
    protected ViewBinding getBinding() {
        return binding = ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the agreement flag nothing below runs and the screen closes after opening the
        // agreement activity.
        if (Prefers.getBoolean("privacy_agreed_v1")) {
            // The false argument is passed through to the update checker on every launch after
            // agreement.
            UpdateHolder.checker.check(this, false);
            // The receiving side (the local server, the DLNA renderer) runs while the app does.
            startService(new Intent(this, DLNARendererService.class));
            // onNewIntent sends later intents through the same path.
            handleIntent(getIntent());
            return;
        }
        startActivity(new Intent(this, PrivacyAgreementActivity.class));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    // A file or link another app hands over (VIEW/SEND): a playlist becomes the live config (its path arrives off the
    // main thread) and the live screen opens on it (HomeActions); a local file opens in the player.
    private void handleIntent(Intent intent) {
        // A null uri means the intent carries nothing to open, and nothing happens.
        Uri uri = PlayerIntents.extractUri(intent);
        if (uri != null) PlayerIntents.handleExternalIntent(this, uri, intent, path -> {
            // Type 1 is the type this lookup uses for a live config, unlike the type 0 used for
            // VOD configs in onCastEvent.
            LiveManager.instance.setConfig(Config.find(path, 1));
            Repository.instance.clear();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        RuntimeInstaller.resume(this);
        // Runs on every resume, so history written while another screen was open shows up on
        // return.
        refreshHistory();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stores the orientation at creation for later comparison.
        orientation = getResources().getConfiguration().orientation;
        historyState = new HistoryState(this);
        GridRowPresenter rowPresenter = new GridRowPresenter(16, FocusHighlight.ZOOM_FACTOR_NONE, BaseGridView.FOCUS_SCROLL_ALIGNED);
        // No row headers; the Integer title items stand in for them.
        rowPresenter.setHeaderPresenter(null);
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(ListRow.class, rowPresenter);
        // Integer items, the string ids added in initData, are drawn by TitlePresenter.
        selector.addClassPresenter(Integer.class, new TitlePresenter());
        homeAdapter = new ArrayObjectAdapter(selector);
        historyAdapter = new ArrayObjectAdapter(new HistoryPresenter(historyState));
        // One adapter bridges both kinds of item through the presenter selector.
        binding.rows.setAdapter(new ItemBridgeAdapter(homeAdapter));
    }

    @Override
    protected void initEvent() {
        binding.setting.setOnClickListener(view -> open(new SettingFragment()));
        binding.live.setOnClickListener(v -> LiveActivity.start(this));
        binding.vip.setOnClickListener(v -> MemberActivity.start(this));
        binding.search.setOnClickListener(v -> search());
        // Push: the app devices on the local network; a click opens the device's page in a browser.
        findViewById(R.id.push).setOnClickListener(v -> new PushDeviceFragment().show(getSupportFragmentManager()));
        // Sync: the history with an app device on the local network (SyncModeDialog, type history).
        findViewById(R.id.sync).setOnClickListener(v -> syncHistory());
        // The search page's toolbar asks to edit the keyword.
        getSupportFragmentManager().setFragmentResultListener("result", this, (key, result) -> {
            if (result.getBoolean("edit")) search();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The int is autoboxed to Integer, so the selector picks TitlePresenter for it.
        homeAdapter.add(R.string.home_history);
        homeAdapter.add(new ListRow(historyAdapter));
    }

    // The history row holds the current VOD config's videos; a row cleared by LongClickHandler comes back.
    public void refreshHistory() {
        // Leaving edit mode on each refresh means cards never stay in edit mode across a reload.
        historyState.editing = false;
        // With no diff callback, the row's items are simply replaced by the current list.
        historyAdapter.setItems(History.get(), null);
        // For example, [title, row] gives index 1 holding a ListRow, so nothing is added; [title]
        // gives index 1 equal to the size, so the row is put back. A missing title gives index 0,
        // and the index > 0 check skips the add.
        int index = homeAdapter.indexOf(R.string.home_history) + 1;
        if (index > 0 && (index == homeAdapter.size() || !(homeAdapter.get(index) instanceof ListRow))) homeAdapter.add(index, new ListRow(historyAdapter));
    }

    public void syncHistory() {
        SyncModeDialog dialog = new SyncModeDialog();
        Bundle args = new Bundle();
        // SyncModeDialog reads the type argument, here history.
        args.putString("type", "history");
        dialog.setArguments(args);
        // showIfAbsent rather than show, so repeated taps do not stack dialogs.
        dialog.showIfAbsent(this);
    }

    // Asks for a keyword, then shows every searchable site's results for it. Past keywords are listed
    // under the field: a click searches one again, a long press removes it, the neutral button clears them.
    public void search() {
        // Each call builds a fresh field and list; the dialog keeps no state between searches.
        EditText input = new EditText(this);
        input.setHint(R.string.search_keyword);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(input);
        records = new RecyclerView(this);
        records.setLayoutManager(new LinearLayoutManager(this));
        content.addView(records);
        // records is assigned before its adapter is set, because onRecordCount reads it.
        records.setAdapter(new AdapterNotifier(this));
        // OK closes the dialog in any case; a blank or all-space keyword searches nothing. The
        // neutral button clears the keyword pref to an empty string.
        searchDialog = new MaterialAlertDialogBuilder(this).setTitle(R.string.home_search).setView(content).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String keyword = input.getText().toString().trim();
            if (!keyword.isEmpty()) onRecordClick(keyword);
        }).setNeutralButton(R.string.search_clear, (dialog, which) -> Prefers.put("keyword", "")).show();
    }

    @Override
    public void onRecordCount(int count) {
        // A count of 0 hides the list, so an empty history leaves no blank area.
        records.setVisibility(count == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    // Searches the keyword, which goes first in the history.
    @Override
    public void onRecordClick(String keyword) {
        // Null before the first search; otherwise the dialog is closed before the page opens.
        if (searchDialog != null) searchDialog.dismiss();
        // Copies the adapter's list before changing it. Removing and re-adding at index 0 moves a
        // repeat to the front instead of storing it twice: [a, b, c] with b becomes [b, a, c].
        // records is always set by search before this point.
        List<String> keywords = new ArrayList<>((List<String>) ((AdapterNotifier) records.getAdapter()).data);
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // The list is saved as JSON text under keyword, the same pref the neutral button clears.
        Prefers.put("keyword", App.instance.gson.toJson(keywords));
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        // The fragment reads its keyword from the arguments bundle.
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        open(fragment);
    }

    // A rotation refreshes the rows through a config event (DispatchRunnable2 kind 28).
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs at once on this thread, not posted.
        new DispatchRunnable2(this, newConfig, (byte) 28).run();
    }

    // A history card's click: the video opens in the player.
    public void onHistoryClick(History history) {
        VideoActivity.start(this, history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // Wallpaper events are skipped; any other config event reloads the history row.
        if (event.type != ConfigEventType.WALL) refreshHistory();
    }

    // A video pushed from another device: it plays when its VOD config is the current one (its history, with
    // the position, is kept first); else that config loads and ActivityCallback2 kind 0 brings the event back.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastEvent(CastEvent event) {
        Config config = Settings.instance.getConfig();
        // A pushed video plays directly only when its config url equals the current config's url;
        // a null config url always goes to loading.
        if (event.getConfig() != null && event.getConfig().equals(config.getUrl())) {
            History history = event.getHistory();
            // The history moves under the current config's id before saving, so it appears in that
            // config's row.
            history.setCid(config.getId());
            history.save();
            VideoActivity.start(this, history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
        } else {
            // Loads the VOD config of that url (type 0); the callback gets the event so it can be
            // handled again after loading.
            Settings.load(Config.find(event.getConfig(), 0), new ActivityCallback2(this, event, 0));
        }
    }

    // Shows a page (settings, modules, search) in the container over the rows; BACK takes it off. The page under it
    // is hidden, not removed, so its view (and what it registered) stays until it is taken off itself.
    public void open(Fragment fragment) {
        // The page now on top of the container, or null when only the rows show.
        Fragment under = getSupportFragmentManager().findFragmentById(R.id.container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (under != null) transaction.hide(under);
        // On the back stack, BACK removes the new page and reverses the hide, showing the page
        // under it again.
        transaction.add(R.id.container, fragment).addToBackStack(null).commit();
    }

    // A row title: the text of the string resource the item holds.
    private static final class TitlePresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // TextView.setTextSize with one argument is in sp, so the title follows the user's
            // font scale.
            view.setTextSize(18);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            ((TextView) holder.view).setText((Integer) item);
        }

        /**
         * Nothing to clear: the view holds only text, set again on every bind.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
        }
    }
}
