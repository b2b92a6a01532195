/*
 * Runs a subtitle search dialog over the player's current item: it fills a keyword and an episode
 * field from the item's metadata, sends a query to the chosen subtitle services through a search
 * task, and pages the results into a list. Choosing a result without a URL opens it one level
 * down. The rows it replaces are pushed on a back stack that Back pops. Choosing a row with a URL
 * loads that subtitle into the player and closes the dialog. The list, the back stack, the paging
 * flags on the scroll listener and the query fields are shared state, always reset together in one
 * order whenever the search or the item changes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.SubtitleSearchItem;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SubtitleSearchDialog extends BaseDialogFragment implements ItemCallback {

    public PlayerEngineBinding binding;
    public final SubtitleSearchTask searchTask = new SubtitleSearchTask();
    /**
     * Sources that failed in any page of the current search; an EnumSet, so a source failing on
     * several pages is named once.
     */
    public final EnumSet<Sample> failedSources = EnumSet.noneOf(Sample.class);

    /**
     * Per-page continuation handed to the search task; empty before the first page, then replaced
     * by each result's next map, so empty again means no service has more.
     */
    public Map results = Collections.emptyMap();
    /**
     * The service list the current results came from; searchWith compares it with a new list to
     * decide whether an invalid episode discards the old results.
     */
    public List services = Collections.emptyList();
    /**
     * Keyword and episode of the last search that started, written back into the inputs when Back
     * pops a level.
     */
    public String keyword;
    public String episode;
    public SearchQuery query;
    /**
     * Set once the inputs were filled from an item and saved across recreation, so a restored
     * dialog keeps what the user typed.
     */
    public boolean keywordInitialized;
    /**
     * Media id of the item the inputs were filled for; clearForNewItem compares it with the
     * current item.
     */
    public String playbackId;
    /**
     * A single chosen source; null means the services are merged, which also turns the adapter's
     * edit mode on.
     */
    public Sample source;
    // The player's current item (its media id, title and episode label) and the player that loads a file.
    public MediaItem selectedItem;
    public PlayerController controller;

    /**
     * Each entry holds the rows and the paging loading flag of a level left by a drill-down.
     */
    public final ArrayDeque<BackEntry> backStack = new ArrayDeque<>();
    public final ItemAdapter adapter = new ItemAdapter(this);
    // The next page is asked of the services that have one; none left ends the paging.
    public final GridSpacingDecoration scrollListener = new GridSpacingDecoration(new DialogListener(this, (byte) 2));

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The soft input mode keeps the keyboard hidden when the dialog opens and resizes the
        // layout when it does show.
        var dialog = super.onCreateDialog(savedInstanceState);
        var window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    @Override
    protected final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_subtitle_search, container, false);
        // id tracks the view being looked up, so the exception names the first required view that
        // is missing.
        int id = R.id.progress;
        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress);
        if (progress != null) {
            id = R.id.recycler;
            CustomRecyclerView recycler = (CustomRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                id = R.id.searchBar;
                View searchBarView = ViewBindings.findChildViewById(view, R.id.searchBar);
                if (searchBarView != null) {
                    SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);
                    id = R.id.searchStatus;
                    MaterialTextView searchStatus = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.searchStatus);
                    if (searchStatus != null) {
                        return binding = new PlayerEngineBinding((LinearLayoutCompat) view, progress, recycler, searchBar, searchStatus, (byte) 7);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    protected final void initEvent() {
        var searchBarBinding = (SearchBarBinding) binding.searchBar;

        ((DialogActionView) searchBarBinding.searchButton).setOnClickListener(v -> submitSearch());
        // Clear empties the keyword and gives it the focus.
        ((DialogActionView) searchBarBinding.clearButton).setOnClickListener(v -> {
            ((TextInputEditText) searchBarBinding.keywordInput).setText("");
            ((TextInputEditText) searchBarBinding.keywordInput).requestFocus();
        });

        // Both result listeners are bound to the view lifecycle owner, so they stop when the view
        // is destroyed.
        getParentFragmentManager().setFragmentResultListener("subtitle_services_changed", getViewLifecycleOwner(), new DialogListener(this, (byte) 0));
        getParentFragmentManager().setFragmentResultListener("subtitle_source_selected", getViewLifecycleOwner(), new DialogListener(this, (byte) 1));

        // Back first undoes a drill-down or a loading page (handleBack), else closes the dialog.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_UP && handleBack());

        // Keyboard search action listeners
        ((TextInputEditText) searchBarBinding.keywordInput).setOnEditorActionListener(new EditorListener(this, (byte) 0));
        ((TextInputEditText) searchBarBinding.episodeInput).setOnEditorActionListener(new EditorListener(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored flag stops onStart from overwriting inputs the framework restored.
        keywordInitialized = savedInstanceState != null && savedInstanceState.getBoolean("keywordInitialized");
        if (savedInstanceState != null) {
            playbackId = savedInstanceState.getString("playbackId");
            String sourceName = savedInstanceState.getString("source");
            // valueOf throws IllegalArgumentException for a name that matches no SubtitleSource
            // constant. A missing key restores null, matching onSaveInstanceState, which only writes the key when
            // source is set.
            source = sourceName == null ? null : Sample.valueOf(sourceName);
        }
    }

    /**
     * Passes the current continuation map, so the same call starts page one (empty map) or fetches
     * the next page.
     */
    public final void startSearch() {
        searchTask.start(services, query, results, this::onResults);
    }

    /**
     * Returns true when the selected item is still the one the inputs were filled for;
     * otherwise resets the search state for the new item and returns false.
     */
    public final boolean clearForNewItem() {
        // With no selected item nothing is reset and false is returned, so callers treat it like a
        // changed item and stop.
        if (selectedItem != null) {
            if (Objects.equals(playbackId, selectedItem.mediaId)) return true;
            // The running task is cancelled first, so no late page lands in the list being
            // emptied.
            searchTask.cancel();
            backStack.clear();
            ArrayList items = (ArrayList) adapter.items;
            int size = items.size();
            items.clear();
            // notify the adapter that all items were removed
            adapter.notifyItemRangeRemoved(0, size);
            // loading is held true while the list and results are emptied and set back to false at
            // the end. onDestroyView and searchWith repeat this same reset order.
            scrollListener.endReached = false;
            scrollListener.loading = true;
            scrollListener.page = 1;
            results = Collections.emptyMap();
            failedSources.clear();
            updateFailedSources();
            scrollListener.loading = false;
            scrollListener.endReached = false;
            services = Collections.emptyList();
            keyword = null;
            episode = null;
            query = null;
            // After the reset the inputs are refilled from the new item and playbackId is updated,
            // so the next call returns true.
            showResults(true);
            fillInputs();
            updateFocusAndVisibility();
        }
        return false;
    }

    @Override
    protected final void initView() {
        ((CustomRecyclerView) binding.recycler).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(requireContext()));
        ((CustomRecyclerView) binding.recycler).setAdapter(adapter);
        ((CustomRecyclerView) binding.recycler).setItemAnimator(null);
        ((CustomRecyclerView) binding.recycler).setHasFixedSize(false);
        ((CustomRecyclerView) binding.recycler).addOnScrollListener(scrollListener);
        // Called for its side effects (source and the visibility of the episode field); the
        // returned list is not used here.
        loadServices();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The player's current item fills the inputs once it is known.
        controller = DanmakuDialog.controllerOf(getActivity());
        // selectedItem is fetched only while null; onDestroyView clears it, so a new view reads
        // the player's current item again.
        if (controller != null && selectedItem == null) {
            selectedItem = controller.engine.getCurrentMediaItem();
            if (selectedItem != null && !keywordInitialized) {
                keywordInitialized = true;
                fillInputs();
            }
        }
    }

    public final boolean isLoading() {
        // True only while the progress spinner is over existing rows, as during a drill-down; a
        // first search starts with an empty list, so it reports false.
        return ((CircularProgressIndicator) binding.progress).getVisibility() == View.VISIBLE && ((ArrayList) adapter.items).size() > 0;
    }

    public final boolean handleBack() {
        if (binding == null) return false;
        // A changed or missing item resets the search (or does nothing) and the key is still
        // consumed, so Back never pops rows that belong to an earlier item.
        if ((!backStack.isEmpty() || isLoading()) && !clearForNewItem()) return true;
        // A drill-down in flight is cancelled and the current rows shown again, without popping a
        // level.
        if (isLoading()) {
            searchTask.cancel();
            showResults(false);
            return true;
        }
        if (!backStack.isEmpty()) {
            var entry = backStack.pop();
            // loading is held true while the rows are swapped, then set to the saved value from
            // the entry.
            scrollListener.endReached = false;
            scrollListener.loading = true;
            scrollListener.page = 1;
            searchTask.cancel();
            ArrayList items = (ArrayList) adapter.items;
            int size = items.size();
            items.clear();
            adapter.notifyItemRangeRemoved(0, size);
            adapter.addItems(entry.items);
            scrollListener.loading = entry.loading;
            scrollListener.endReached = false;
            var searchBarBinding = (SearchBarBinding) binding.searchBar;
            TextInputEditText keywordInput = (TextInputEditText) searchBarBinding.keywordInput;
            // The inputs get back the last searched values, dropping any unsubmitted edits.
            keywordInput.setText(keyword != null ? keyword : "");
            keywordInput.setSelection(keywordInput.length());
            TextInputEditText episodeInput = (TextInputEditText) searchBarBinding.episodeInput;
            episodeInput.setText(episode);
            episodeInput.setSelection(episodeInput.length());
            // Failed sources are named only at the top level; pushState hides the status while
            // drilled down.
            if (backStack.isEmpty()) updateFailedSources();
            // An empty restored level hides the list instead of showing nothing with focus.
            showResults(((ArrayList) adapter.items).size() == 0);
            return true;
        }
        return false;
    }

    public final List loadServices() {
        // Only the first service that passes the filter is kept; if none passes, source is cleared
        // and the full list is returned, so the search runs merged.
        var services = FileNames.list();
        var found = services.stream()
                .filter(new ItemFilter((byte) 21, this))
                .findFirst()
                .orElse(null);
        if (found == null) source = null;
        updateFocusAndVisibility();
        if (found == null) return services;
        return List.of(found);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("keywordInitialized", keywordInitialized);
        outState.putString("playbackId", playbackId);
        // Written only when set; onCreate reads a missing key back as null.
        if (source != null) outState.putString("source", source.name());
    }

    @Override
    public final void onDestroyView() {
        ((CustomRecyclerView) binding.recycler).removeOnScrollListener(scrollListener);
        ((CustomRecyclerView) binding.recycler).setAdapter(null);
        searchTask.cancel();
        backStack.clear();
        ArrayList items = (ArrayList) adapter.items;
        int size = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, size);
        scrollListener.endReached = false;
        scrollListener.loading = true;
        scrollListener.page = 1;
        results = Collections.emptyMap();
        failedSources.clear();
        // This must run before binding is cleared because it writes to the status view.
        updateFailedSources();
        scrollListener.loading = false;
        scrollListener.endReached = false;
        services = Collections.emptyList();
        keyword = null;
        episode = null;
        query = null;
        binding = null;
        // Cleared so onStart reads the current item and controller again for the next view.
        selectedItem = null;
        controller = null;
        super.onDestroyView();
    }

    public final void fillInputs() {
        // Needs selectedItem and binding to be set; callers only call it after checking
        // selectedItem.
        playbackId = selectedItem.mediaId;
        MediaMetadata metadata = selectedItem.mediaMetadata;
        var searchBarBinding = (SearchBarBinding) binding.searchBar;

        // A missing title or metadata gives an empty keyword instead of null text.
        CharSequence rawKeyword = metadata != null ? metadata.title : null;
        CharSequence safeKeyword = rawKeyword != null ? rawKeyword : "";
        TextInputEditText keywordInput = (TextInputEditText) searchBarBinding.keywordInput;
        keywordInput.setText(safeKeyword);
        keywordInput.setSelection(keywordInput.length());

        String rawEpisode = metadata != null && metadata.extras != null ? metadata.extras.getString("com.tornerix.android.tv.playback.vod.EPISODE_LABEL", "") : "";
        // NFKC and trim are used only to test the label; on a match the raw label goes into the
        // field unchanged, for example a label with surrounding spaces or full-width digits that
        // the pattern accepts only after normalizing.
        String normalizedEpisode = Normalizer.normalize(rawEpisode, Normalizer.Form.NFKC).trim();
        String finalEpisode = SearchQuery.EPISODE_PATTERN.matcher(normalizedEpisode).matches() ? rawEpisode : "";
        TextInputEditText episodeInput = (TextInputEditText) searchBarBinding.episodeInput;
        episodeInput.setText(finalEpisode);
        episodeInput.setSelection(episodeInput.length());
    }

    public final void showResults(boolean empty) {
        ((CircularProgressIndicator) binding.progress).setVisibility(View.GONE);
        ((CustomRecyclerView) binding.recycler).setVisibility(empty ? View.GONE : View.VISIBLE);
        // Focus moves to the list so a remote can reach the new rows at once.
        if (!empty) ((CustomRecyclerView) binding.recycler).requestFocus();
    }

    public final void pushState(List samples) {
        ArrayList items = (ArrayList) adapter.items;
        // The rows are copied because the adapter's list is cleared right after; the flag saved is
        // the one Back restores.
        backStack.push(new BackEntry(new ArrayList<>(items), scrollListener.loading));
        ((MaterialTextView) binding.searchStatus).setVisibility(View.GONE);
        int size = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, size);
        adapter.addItems(samples);
        scrollListener.loading = false;
        scrollListener.endReached = false;
        // The new level is shown even when the opened item returned no files.
        showResults(false);
    }

    public final void updateFailedSources() {
        // Each failed source is mapped to a display name and the names are joined with ", " into
        // one status line.
        var failedNames = failedSources.stream().map(new SourceNameMapper((byte) 11, this)).toList();

        ((MaterialTextView) binding.searchStatus).setVisibility(failedNames.isEmpty() ? View.GONE : View.VISIBLE);
        if (!failedNames.isEmpty())
            ((MaterialTextView) binding.searchStatus).setText(getString(R.string.subtitle_search_failed_sources, String.join(", ", failedNames)));
    }

    public final void updateFocusAndVisibility() {
        var isMerged = source == null;
        // The adapter is notified only when the mode flips, to redraw every row with the new mode.
        if (adapter.editMode != isMerged) {
            adapter.editMode = isMerged;
            adapter.notifyItemRangeChanged(0, ((ArrayList) adapter.items).size());
        }

        var searchBarBinding = (SearchBarBinding) binding.searchBar;
        // The episode field is shown in merged mode or when the single source takes an episode.
        var episodeRequired = source == null || takesEpisode(source);

        View searchButton = (DialogActionView) searchBarBinding.searchButton;
        View episodeInput = (TextInputEditText) searchBarBinding.episodeInput;
        int visibility = episodeRequired ? View.VISIBLE : View.GONE;
        // Focus moves to the search button before the episode field is hidden, so focus is not
        // left on a view that is gone.
        if (!episodeRequired && episodeInput.hasFocus())
            searchButton.requestFocus();

        episodeInput.setVisibility(visibility);
        ((LinearLayoutCompat) searchBarBinding.root).findViewById(R.id.episodeDivider).setVisibility(visibility);
        ((TextInputEditText) searchBarBinding.keywordInput).setNextFocusRightId(episodeRequired
                ? R.id.episode
                : R.id.searchButton);
        searchButton.setNextFocusLeftId(episodeRequired
                ? R.id.episode
                : R.id.keyword);
    }

    // This depends on Sample ordinals. Reordering the constants changes which sources show the
    // episode field, and any ordinal not listed throws. Sample has only ASSRT (0), which takes one.
    public static boolean takesEpisode(Sample source) {
        return switch (source.ordinal()) {
            case 0 -> true;
            default -> throw new RuntimeException(null, null);
        };
    }

    public final void submitSearch() {
        // Services are reloaded first, as that also refreshes source and the episode field before
        // the checks below.
        var servicesList = loadServices();
        // If the item changed, the inputs have just been refilled and the user must submit again;
        // a blank keyword does nothing.
        if (!clearForNewItem() || getKeyword().isEmpty()) return;
        if (servicesList.isEmpty()) {
            DeviceUtil.hideKeyboard((TextInputEditText) ((SearchBarBinding) binding.searchBar).keywordInput);
            var session = getParentFragmentManager();
            // Skips when the state is saved or a dialog tagged "subtitle_services" already exists, so
            // repeated submits open at most one.
            if (session.isStateSaved() || session.findFragmentByTag("subtitle_services") != null)
                return;
            // With no service to search, the service picker opens instead of a search.
            new SubtitleServicesDialog().show(session, "subtitle_services");
        } else {
            searchWith(servicesList);
        }
    }

    public final void searchWith(List servicesList) {
        var newKeyword = getKeyword();
        var searchBarBinding = (SearchBarBinding) binding.searchBar;
        var newEpisode = ((TextInputEditText) searchBarBinding.episodeInput).getText().toString().trim();
        // The episode is passed only when some service takes one; otherwise the
        // query is built with "".
        var isEpisodeMissing = servicesList.stream().anyMatch(new FilterPredicate((byte) 22));
        SearchQuery searchQuery;
        try {
            searchQuery = SearchQuery.create(newKeyword, isEpisodeMissing ? newEpisode : "");
        } catch (IllegalArgumentException ignored) {
            // On an invalid episode, results from a different service list are discarded; with the
            // same list the old results stay visible.
            if (!this.services.equals(servicesList)) {
                searchTask.cancel();
                backStack.clear();
                ArrayList items = (ArrayList) adapter.items;
                int size = items.size();
                items.clear();
                adapter.notifyItemRangeRemoved(0, size);
                scrollListener.endReached = false;
                scrollListener.loading = true;
                scrollListener.page = 1;
                results = Collections.emptyMap();
                failedSources.clear();
                updateFailedSources();
                scrollListener.loading = false;
                scrollListener.endReached = false;
                services = Collections.emptyList();
                keyword = null;
                episode = null;
                query = null;
                showResults(true);
            }
            ((TextInputEditText) searchBarBinding.episodeInput).requestFocus();
            ((TextInputEditText) searchBarBinding.episodeInput).setError(getString(R.string.subtitle_search_episode_invalid));
            return;
        }
        ((TextInputEditText) searchBarBinding.episodeInput).setError(null);
        // Fields are written before startSearch, which reads services, query and results.
        this.services = servicesList;
        DeviceUtil.hideKeyboard((TextInputEditText) searchBarBinding.keywordInput);
        backStack.clear();
        ArrayList items = (ArrayList) adapter.items;
        int size = items.size();
        items.clear();
        adapter.notifyItemRangeRemoved(0, size);
        scrollListener.endReached = false;
        scrollListener.loading = true;
        scrollListener.page = 1;
        results = Collections.emptyMap();
        failedSources.clear();
        updateFailedSources();
        ((CustomRecyclerView) binding.recycler).setVisibility(View.GONE);
        ((CircularProgressIndicator) binding.progress).setVisibility(View.VISIBLE);
        keyword = newKeyword;
        episode = newEpisode;
        query = searchQuery;
        startSearch();
    }

    public final String getKeyword() {
        // Trimmed, so a keyword of only spaces reads as empty and submitSearch ignores it.
        return ((TextInputEditText) ((SearchBarBinding) binding.searchBar).keywordInput).getText().toString().trim();
    }

    // One page of answers: the rows are added, failed services named, and paging goes on while
    // a service has a next page.
    public final void onResults(SubtitleSearchTask.Result result) {
        // Guards against a page arriving after the view was destroyed.
        if (binding == null) return;
        adapter.addItems(result.items);
        results = result.next;
        failedSources.addAll(result.failed);
        // Failures still accumulate while drilled down but are shown only at the top level.
        if (backStack.isEmpty()) updateFailedSources();
        scrollListener.loading = false;
        // Paging stops once the continuation map is empty; for example, with two services and only
        // one returning a next page, the map has one entry and paging continues.
        scrollListener.endReached = results.isEmpty();
        showResults(((ArrayList) adapter.items).size() == 0);
    }

    // A file is loaded into the player and the dialog closes; a result of a service is opened
    // to its files, one level down.
    public final void onItemClick(SubtitleSearchItem item) {
        // A non-empty URL marks a file; an empty one marks an entry to open.
        if (!item.getUrl().isEmpty()) {
            // Without a controller the click is ignored and the dialog stays open.
            if (controller == null) return;
            controller.setSubtitle(Sub.from(item.getName(), item.getUrl()));
            dismiss();
            return;
        }
        ((CircularProgressIndicator) binding.progress).setVisibility(View.VISIBLE);
        searchTask.open(item, files -> {
            // The callback may arrive after the view is gone, so it checks binding before pushing.
            if (binding == null) return;
            pushState(files);
        });
    }
}
