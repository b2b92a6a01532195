package unnamed;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.google.android.material.appbar.MaterialToolbar;

import j$.util.stream.Stream$_EL;

import java.util.EnumMap;
import java.util.List;

/**
 * Drives the auto-sort toolbar action. A first tap starts a speed test over every eligible service
 * of the list now shown, and a second tap stops it.
 */
public final class AutoSortController {

    public final MpvOutputBinding toolbarHolder;
    public final EnumSelectionAdapter adapter;
    public final EnumSelectionAdapter otherAdapter;
    public final RecyclerProvider recyclerProvider;
    public final MenuItem autoSortItem;
    public final TextView autoSortView;

    public MpvOutputBinding activeSession;

    public AutoSortController(MpvOutputBinding toolbarHolder, EnumSelectionAdapter adapter, EnumSelectionAdapter otherAdapter, RecyclerProvider recyclerProvider) {
        this.toolbarHolder = toolbarHolder;
        this.adapter = adapter;
        this.otherAdapter = otherAdapter;
        this.recyclerProvider = recyclerProvider;
        this.autoSortItem = ((MaterialToolbar) toolbarHolder.toolbar).getMenu().findItem(R.id.autoSort);
        this.autoSortView = (TextView) autoSortItem.getActionView();
        // The action view is wired as well as the menu item, because a menu item with an action
        // view gets its clicks through that view.
        if (autoSortView != null) autoSortView.setOnClickListener(new ActionClickListener2((byte) 25, this));
        ((MaterialToolbar) toolbarHolder.toolbar).setOnMenuItemClickListener(new MenuItemClickListener((byte) 24, this));
    }

    /**
     * Every autoSort click returns true, even when nothing starts, so the toolbar treats it as
     * handled. Any other item returns false.
     */
    public final boolean onAutoSortSelected(MenuItem item) {
        if (item.getItemId() != R.id.autoSort) return false;
        BaseAdapter currentAdapter = ((RecyclerView) recyclerProvider.get()).getAdapter();
        // The adapter attached to the recycler picks the list. Anything other than otherAdapter
        // falls back to adapter.
        EnumSelectionAdapter sortAdapter = currentAdapter == otherAdapter ? otherAdapter : adapter;
        if (!sortAdapter.isReorderable()) return true;
        // While a test runs, the same action means stop, so taps never start overlapping sessions.
        if (activeSession != null) {
            stopTest();
            return true;
        }

        BaseAdapter targetAdapter = ((RecyclerView) recyclerProvider.get()).getAdapter();
        TextView autoSortView = this.autoSortView;
        MenuItem autoSortItem = this.autoSortItem;
        
        if (targetAdapter == otherAdapter) {
            List exposedChunks = TranslationRegistry.listServices();
            List<ChunkWrapper> values = Stream$_EL.toList(exposedChunks.stream().filter(new TypeFilter((byte) 2)));
            // With no eligible service, a hint is shown and the action stays idle.
            if (values.isEmpty()) {
                ErrorReporter.show(R.string.audio_translation_enable_service);
                return true;
            }
            MpvOutputBinding session = new MpvOutputBinding(Chunk2.class, otherAdapter, new ServiceListHolder((byte) 0, exposedChunks));
            // activeSession is set before any thread starts, so a stop tap during the test finds
            // it.
            activeSession = session;
            autoSortItem.setTitle(R.string.translation_stop_test);
            if (autoSortView != null) autoSortView.setText(R.string.translation_stop_test);
            
            String language = TranslationRegistry.currentLanguage();
            for (ChunkWrapper value : values) {
                // The config is looked up under "en" and then copied with only the language
                // replaced by the current one.
                ServiceConfig config = value.lookup("en");
                Chunk2 serviceType = config.serviceType;
                ServiceConfig optionChunk = new ServiceConfig(serviceType, config.displayName, config.autoMode, config.extra, config.timeout, language);
                SpeedProbe probe = new SpeedProbe(((LinearLayoutCompat) toolbarHolder.target).getResources());
                SpeedTestRequest request = new SpeedTestRequest(probe, optionChunk);
                DispatchRunnable runnable = new DispatchRunnable((byte) 3, probe);
                ((EnumMap) session.map).put(serviceType, runnable);
                ((EnumSelectionAdapter) session.target).setChecked(serviceType, true);
                // One thread per service, so all services are tested in parallel.
                Thread thread = new Thread(new SpeedTestThread(this, session, serviceType, request, (byte) 29), "Translation service speed test");
                thread.start();
            }
        } else {
            List exposedEntries = LocalServiceRegistry.services();
            List<ServiceEntry> values = Stream$_EL.toList(exposedEntries.stream().filter(new FilterPredicate((byte) 27)));
            if (values.isEmpty()) {
                ErrorReporter.show(R.string.translation_no_service);
                return true;
            }
            MpvOutputBinding session = new MpvOutputBinding(LocalTranslationService.class, adapter, new ServiceListHolder((byte) 1, exposedEntries));
            activeSession = session;
            autoSortItem.setTitle(R.string.translation_stop_test);
            if (autoSortView != null) autoSortView.setText(R.string.translation_stop_test);
            
            String language = LocalServiceRegistry.language();
            for (ServiceEntry value : values) {
                Logger logger = new Logger((byte) 18);
                LocalTranslationService translationService = value.info.service;
                SpeedTestRunner optionChunk = new SpeedTestRunner(logger, value, language);
                DispatchRunnable runnable = new DispatchRunnable((byte) 4, logger);
                ((EnumMap) session.map).put(translationService, runnable);
                ((EnumSelectionAdapter) session.target).setChecked(translationService, true);
                Thread thread = new Thread(new SpeedTestThread(this, session, translationService, optionChunk, (byte) 29), "Translation service speed test");
                thread.start();
            }
        }
        return true;
    }

    /**
     * Does nothing when no test is running. Clearing activeSession first lets the next tap start a
     * new test.
     */
    public final void stopTest() {
        MpvOutputBinding session = activeSession;
        if (session == null) return;
        activeSession = null;
        autoSortItem.setTitle(R.string.translation_auto_sort);
        if (autoSortView != null) autoSortView.setText(R.string.translation_auto_sort);
        EnumMap map = (EnumMap) session.map;
        map.forEach(new ServiceStopAction((byte) 7, session));
        map.clear();
    }
}
