/*
 * Runs a speed test of the enabled translation services from the toolbar's auto-sort item and
 * reorders whichever list the recycler currently shows by the results. onAutoSortSelected picks
 * the adapter, starts one SpeedTestRunner thread per qualifying service and keeps them in a
 * SpeedTestSession stored in activeSession. Selecting the item again while that session exists
 * calls stopTest instead. Each thread's result goes through runTest, which posts it to the main
 * thread. There the last result hands session.sorted() to the adapter's onReorder and ends the
 * session with stopTest.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ViewTranslationServicesBinding;
import com.google.android.material.appbar.MaterialToolbar;


import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

public final class AutoSortController {

    public final ViewTranslationServicesBinding toolbarHolder;
    public final EnumSelectionAdapter adapter;
    public final EnumSelectionAdapter otherAdapter;
    public final Supplier<RecyclerView> recyclerProvider;
    public final MenuItem autoSortItem;
    public final TextView autoSortView;

    /**
     * Non-null only while a test runs. runTest also compares against it by identity, so results
     * from a stopped session, or from one replaced by a newer session, are ignored.
     */
    public SpeedTestSession activeSession;

    public AutoSortController(ViewTranslationServicesBinding toolbarHolder, EnumSelectionAdapter adapter, EnumSelectionAdapter otherAdapter, Supplier<RecyclerView> recyclerProvider) {
        this.toolbarHolder = toolbarHolder;
        this.adapter = adapter;
        this.otherAdapter = otherAdapter;
        this.recyclerProvider = recyclerProvider;
        // The menu item and its action view are looked up once. The action view may be null, which
        // is why every text change checks it first.
        this.autoSortItem = ((MaterialToolbar) toolbarHolder.toolbar).getMenu().findItem(R.id.autoSort);
        this.autoSortView = (TextView) autoSortItem.getActionView();
        if (autoSortView != null) autoSortView.setOnClickListener(new ActionClickListener2((byte) 25, this));
        ((MaterialToolbar) toolbarHolder.toolbar).setOnMenuItemClickListener(new MenuItemClickListener((byte) 24, this));
    }

    public final boolean onAutoSortSelected(MenuItem item) {
        if (item.getItemId() != R.id.autoSort) return false;
        RecyclerView.Adapter currentAdapter = recyclerProvider.get().getAdapter();
        // The choice is made by identity: otherAdapter is used only when the recycler holds
        // exactly that instance. Any other adapter, or none, falls back to adapter.
        EnumSelectionAdapter sortAdapter = currentAdapter == otherAdapter ? otherAdapter : adapter;
        // A list that can't be reordered still consumes the click, but no test is started or
        // stopped.
        if (!sortAdapter.isReorderable()) return true;
        // The same item works as a toggle, and its title reads "stop test" while a session is
        // active.
        if (activeSession != null) {
            stopTest();
            return true;
        }

        // The branch below is chosen by the same identity test as the sortAdapter choice above.
        RecyclerView.Adapter targetAdapter = recyclerProvider.get().getAdapter();
        TextView autoSortView = this.autoSortView;
        MenuItem autoSortItem = this.autoSortItem;
        
        if (targetAdapter == otherAdapter) {
            List<AudioServiceEntry> services = TranslationRegistry.listServices();
            List<AudioServiceEntry> values = services.stream().filter(new TypeFilter((byte) 2)).collect(java.util.stream.Collectors.toList());
            // With no qualifying service a message is shown and no session is created, so the
            // title stays unchanged.
            if (values.isEmpty()) {
                Notify.show(R.string.audio_translation_enable_service);
                return true;
            }
            SpeedTestSession session = new SpeedTestSession(AudioTranslationService.class, otherAdapter, () -> new ArrayList<>(otherAdapter.items));
            activeSession = session;
            autoSortItem.setTitle(R.string.translation_stop_test);
            if (autoSortView != null) autoSortView.setText(R.string.translation_stop_test);
            
            for (AudioServiceEntry value : values) {
                AudioTranslationService serviceType = value.value;
                SpeedTestRunner request = new SpeedTestRunner(value);
                ((EnumMap) session.map).put(serviceType, request);
                // A checked row marks a service still under test. It is unchecked when its result
                // arrives or when the test is stopped.
                session.target.setChecked(serviceType, true);
                Thread thread = new Thread(() -> runTest(session, serviceType, request), "Translation service speed test");
                thread.start();
            }
        } else {
            List<ServiceEntry> exposedEntries = LocalServiceRegistry.services();
            List<ServiceEntry> values = exposedEntries.stream().filter(new FilterPredicate((byte) 27)).collect(java.util.stream.Collectors.toList());
            if (values.isEmpty()) {
                Notify.show(R.string.translation_no_service);
                return true;
            }
            SpeedTestSession session = new SpeedTestSession(LocalTranslationService.class, adapter, () -> new ArrayList<>(adapter.items));
            activeSession = session;
            autoSortItem.setTitle(R.string.translation_stop_test);
            if (autoSortView != null) autoSortView.setText(R.string.translation_stop_test);
            
            // The language is read once and shared by every runner of this session.
            String language = LocalServiceRegistry.language();
            for (ServiceEntry value : values) {
                LocalTranslationService translationService = value.service;
                SpeedTestRunner optionChunk = new SpeedTestRunner(value, language);
                ((EnumMap) session.map).put(translationService, optionChunk);
                session.target.setChecked(translationService, true);
                Thread thread = new Thread(() -> runTest(session, translationService, optionChunk), "Translation service speed test");
                thread.start();
            }
        }
        return true;
    }

    /**
     * Returns at once when no session is active, so repeated calls are harmless. activeSession is
     * cleared first, so results already posted by runTest see a different session and drop out.
     * Runners still in the map are unchecked, cancelled and removed. After a normal finish the map
     * is already empty and only the title is reset.
     */
    public final void stopTest() {
        SpeedTestSession session = activeSession;
        if (session == null) return;
        activeSession = null;
        autoSortItem.setTitle(R.string.translation_auto_sort);
        if (autoSortView != null) autoSortView.setText(R.string.translation_auto_sort);
        EnumMap<?, SpeedTestRunner> map = (EnumMap) session.map;
        for (Enum<?> type : map.keySet()) session.target.setChecked(type, false);
        map.values().forEach(SpeedTestRunner::cancel);
        map.clear();
    }

    /**
     * Runs one service's test on its own thread; the result is handled on the main thread, and only
     * while its session is still the active one. The last result orders the list by time and saves
     * that order.
     */
    public final void runTest(SpeedTestSession session, Enum<?> type, SpeedTestRunner runner) {
        long time;
        try {
            // Any exception is turned into -1. Only non-negative times are stored in
            // session.times, so a failed service gets no time entry.
            time = runner.run();
        } catch (Exception e) {
            time = -1;
        }
        long result = time;
        App.post(() -> {
            if (activeSession != session) return;
            session.map.remove(type);
            if (result >= 0) ((EnumMap) session.times).put(type, result);
            session.target.setChecked(type, false);
            // Returns until the last pending runner has reported.
            if (!session.map.isEmpty()) return;
            session.target.onReorder.accept(session.sorted());
            session.target.syncItems();
            stopTest();
        });
    }
}
