/*
 * Drives the subtitle and danmaku content list on the video screen. It binds the tab buttons,
 * search input and RecyclerView, polls the player every 500 ms while active, and rebuilds the list
 * on a background executor. bindViews must run before polling so that the views and `bound` are
 * set. release stops polling and outdates any work in flight, and destroy also detaches the views
 * and shuts the executor down. State is shared through the Snapshot view model (tab, per-tab
 * labels, follow flags and saved scroll states) and through the last track states, danmaku list
 * and position, which are kept to skip reloads that would change nothing.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Format;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.PlaybackContent;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.PlaybackContentRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class PlaybackPresenter {
    public final PlayerHolder binding;
    public final VideoActivity owner;
    public final ThreadPoolExecutor executor;
    public final ContentAdapter adapter;
    public final Snapshot viewModel;
    public final ScrollAction pollTask;
    public final ScrollAction stopTask;
    public final FocusListener focusListener;

    /**
     * Danmaku list last handed to a loader; refreshSubtitles compares it by reference with the
     * source's cached list.
     */
    public List contents = Collections.EMPTY_LIST;
    public ScrollWatcher pendingTask;
    /**
     * Subtitle states from the last accepted refresh; they are compared by identity to decide
     * whether a reload is needed.
     */
    public SubtitleState primaryTrack;
    public SubtitleState secondaryTrack;
    /**
     * SelectionState of the most recent reload submitted by refreshSubtitles; isCurrent checks
     * whether it still matches the player.
     */
    public SelectionState lastRequest;
    public SelectionState currentRequest;
    /**
     * Playback position in ms captured with the last danmaku reload.
     */
    public long lastPosition;
    public boolean bound;
    public boolean updatingText;
    public boolean active;
    public boolean ready;
    public boolean released;
    public boolean needsRefresh;
    public boolean errored;
    public boolean scheduled;
    /**
     * Bumped for every submitted reload and on release; volatile so a write here is visible to the
     * executor thread that runs the loads.
     */
    public volatile int requestId;

    public PlaybackPresenter(PlayerHolder binding, VideoActivity owner) {
        ThreadFactory factory = new WorkerThreadFactory((byte) 8);
        RejectedExecutionHandler policy = new ThreadPoolExecutor.DiscardOldestPolicy();
        BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(1);
        // One worker, a one-slot queue and the discard-oldest policy: at most one load runs and
        // one waits, and a newer submission evicts the waiting one, so after a burst only the
        // latest pending reload remains.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, queue, factory, policy);
        this.primaryTrack = SubtitleState.INITIAL;
        this.secondaryTrack = SubtitleState.INITIAL;
        this.binding = binding;
        this.owner = owner;
        this.executor = executor;
        ViewModelProvider provider = new ViewModelProvider(owner);
        KClass kotlinClass = JvmClassMappingKt.getKotlinClass(Snapshot.class);
        String qualifiedName = kotlinClass.getQualifiedName();
        // Local or anonymous classes have no qualified name and cannot form the key, so
        // construction aborts here.
        if (qualifiedName == null) {
            Checks.fail("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // Uses the same key as ViewModelProvider's default get, so this lookup returns the
        // Snapshot instance that other default-keyed lookups on this owner would get.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), Snapshot.class);
        adapter = new ContentAdapter(this);
        pollTask = new ScrollAction(this, (byte) 1);
        stopTask = new ScrollAction(this, (byte) 2);
        focusListener = new FocusListener(this);
    }

    /**
     * Loads the view model from the controller when there is one, then wires the list, tabs,
     * buttons, input and focus listener to this presenter. It then does a forced refresh and
     * checks the tab saved in the view model.
     */
    public final void bindViews() {
        PlayerController controller = getController();
        Snapshot vm = viewModel;
        if (controller != null) {
            vm.load(controller);
        }
        MaterialButton subtitleTab = (MaterialButton) binding.subtitleTab;
        MaterialButton danmakuTab = (MaterialButton) binding.danmakuTab;
        RecyclerView contentView = (PlaybackContentRecyclerView) binding.contentList;
        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) binding.tabGroup;
        PlaybackContentRecyclerView recyclerView = (PlaybackContentRecyclerView) binding.contentList;
        contentView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacing(1, 16));
        ToggleGroups.bind(toggleGroup, new MaterialButton[]{subtitleTab, danmakuTab}, new ToggleListener((byte) 4, this));
        // Down-focus from both buttons goes to the button of the saved tab; it is set only here.
        int nextFocus = vm.tab == 0 ? R.id.subtitles : R.id.danmaku;
        ((MaterialButton) binding.previousButton).setNextFocusDownId(nextFocus);
        ((MaterialButton) binding.currentButton).setNextFocusDownId(nextFocus);
        // The input is shown only when the current tab already has a saved label.
        updateInput(!vm.labels[vm.tab].isEmpty());
        ((MaterialButton) binding.previousButton).setOnClickListener(new ClickListener(this, (byte) 0));
        ((MaterialButton) binding.currentButton).setOnClickListener(new ClickListener(this, (byte) 1));
        ((TextInputEditText) binding.searchInput).setOnKeyListener(new KeyListener((byte) 0, this));
        ((TextInputEditText) binding.searchInput).addTextChangedListener(new TextListener((byte) 1, this));
        recyclerView.addOnScrollListener(new ScrollListener((byte) 1, this));
        recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        // Set before the forced refresh; release saves the scroll state only once this is true.
        bound = true;
        refreshSubtitles(true);
        MaterialButton target = vm.tab == 0 ? subtitleTab : danmakuTab;
        toggleGroup.check(target.getId());
    }

    /**
     * Stops polling and outdates pending loads. The presenter can be started again later, unlike
     * after destroy.
     */
    public final void release() {
        active = false;
        needsRefresh = false;
        released = true;
        // After this bump, no request id handed to an already submitted LoadTask equals requestId.
        requestId++;
        cancelPending();
        ready = false;
        PlayerController controller = getController();
        if (controller != null && controller.renderer != null) {
            // Turns subtitle rendering back on, since refreshSubtitles mutes it while active on
            // the subtitle tab.
            controller.renderer.setMuteSubtitleTracks(false);
        }
        App.removeCallbacks(pollTask, stopTask);
        if (bound) {
            Snapshot vm = viewModel;
            // Keeps the current tab's scroll state in the view model, one slot per tab.
            vm.positions[vm.tab] = getLayoutManager2().onSaveInstanceState();
        }
    }

    public final void destroy() {
        release();
        ((PlaybackContentRecyclerView) binding.contentList).getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        ((PlaybackContentRecyclerView) binding.contentList).setAdapter(null);
        // shutdownNow interrupts a running load and drops the queued one, and the executor cannot
        // accept new tasks afterwards, so destroy is final.
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Runs through pollTask every 500 ms while active. Each pass reloads the view model from the
     * player, refreshes the list, moves the adapter's position marker and follows playback when
     * the tab's follow flag is set.
     */
    public final void pollPlayback() {
        if (active) {
            PlayerController controller = getController();
            if (controller != null) {
                Snapshot vm = viewModel;
                String originalUrl = vm.currentUrl;
                vm.load(controller);
                // A changed URL means new media, so the retry flag and the input are reset and a
                // forced reload is done. Otherwise the refresh may return early when nothing
                // changed.
                if (!Objects.equals(originalUrl, vm.currentUrl)) {
                    needsRefresh = false;
                    updateInput(false);
                    refreshSubtitles(true);
                } else {
                    refreshSubtitles(false);
                }
                adapter.updatePosition(controller.getPosition());
                // The follow flag for each tab is written by updateRetryButton.
                if (vm.active[vm.tab]) {
                    scrollToCurrent(false);
                }
            }
            // Re-posts itself; release clears active and removes the callback, which ends the
            // loop.
            App.post(pollTask, 500L);
        } else return;
    }

    /**
     * Scrolls the list so that the adapter's cursor row, or the row matching targetPosition, is at
     * the top. aggressive forces the scroll even when that row is already on screen.
     */
    public final void scrollToCurrent(boolean aggressive) {
        ContentAdapter adapter = this.adapter;
        if (adapter.items.size() != 0) {
            ArrayList items = adapter.items;
            int cursor = adapter.cursor;
            // A cursor of -1 falls back to a binary search for the last row whose position is at
            // or before targetPosition. E.g. positions 0, 1000 and 2000 with a target of 1500 end
            // with lowerBound 2 and cursor 1, and a target before every row gives lowerBound 0 and
            // cursor 0.
            if (cursor == -1) {
                int lowerBound = 0;
                int upperBound = items.size();
                while (lowerBound < upperBound) {
                    // The unsigned shift halves the sum correctly even if the addition overflows
                    // int.
                    int mid = lowerBound + upperBound >>> 1;
                    if (((PlaybackContent) items.get(mid)).getPosition() <= adapter.targetPosition) {
                        lowerBound = mid + 1;
                    } else {
                        upperBound = mid;
                    }
                }
                cursor = Math.max(0, lowerBound - 1);
            }
            // Non-aggressive calls return without scrolling while the cursor lies between the first visible row
            // and visibleEnd. visibleEnd is -1 when no view is found, so the scroll always happens
            // then.
            if (!aggressive && cursor >= getLayoutManager2().findFirstVisibleItemPosition()) {
                LinearLayoutManager manager = getLayoutManager2();
                View visibleBottom = manager.findViewByPosition(manager.findLastVisibleItemPosition());
                int visibleEnd = visibleBottom != null ? manager.getPosition(visibleBottom) : -1;
                if (cursor <= visibleEnd) {
                    return;
                }
            }
            // Offset 0 puts the cursor row at the top edge.
            getLayoutManager2().scrollToPositionWithOffset(cursor, 0);
        }
    }

    /**
     * Stores the follow flag for the current tab and updates the current button's label, selected
     * state and accessibility text. When errored, the label is retry, or its loading variant while
     * needsRefresh is set; otherwise it is content_current.
     */
    public final void updateRetryButton(boolean refreshing) {
        Snapshot vm = viewModel;
        vm.active[vm.tab] = refreshing;
        int labelRes;
        if (errored) {
            if (needsRefresh) {
                labelRes = R.string.content_retry_loading;
            } else {
                labelRes = R.string.content_retry;
            }
        } else {
            labelRes = R.string.content_current;
        }
        MaterialButton button = (MaterialButton) binding.currentButton;
        ((MaterialButton) binding.currentButton).setText(labelRes);
        button.setContentDescription(ResourceUtil.getString(labelRes));
        // Selected only while following, not errored and enabled.
        button.setSelected(!errored && refreshing && button.isEnabled());
        // The following or browsing state text appears only when not errored and enabled; null
        // clears the state description.
        String state = !errored && button.isEnabled() ? ResourceUtil.getString(refreshing ? R.string.content_following : R.string.content_browsing) : null;
        // Current state description: framework value on API 30+, otherwise the view tag.
        Object currentState = null;
        if (Build.VERSION.SDK_INT >= 30) {
            currentState = button.getStateDescription();
        } else {
            Object tag = button.getTag(R.id.tag_state_description);
            if (CharSequence.class.isInstance(tag)) {
                currentState = tag;
            }
        }
        // The state description is written only when it differs from the one already set.
        if (!TextUtils.equals((CharSequence) currentState, state)) {
            ViewCompat.setStateDescription(button, state);
        }
        // With a state, the description reads as the label, a middle dot, then the state; without
        // one it is just the label.
        button.setContentDescription(state == null ? ResourceUtil.getString(labelRes) : ResourceUtil.getString(labelRes) + " \u00b7 " + state);
    }

    /**
     * Resets the input to the current tab's saved label and shows or hides it, after cancelling
     * any pending scroll watcher.
     */
    public final void updateInput(boolean visible) {
        cancelPending();
        // True only during this setText, so a text listener that checks it can tell this change
        // apart from typing.
        updatingText = true;
        ((TextInputEditText) binding.searchInput).setText(viewModel.labels[viewModel.tab]);
        ((TextInputEditText) binding.searchInput).setVisibility(visible ? View.VISIBLE : View.GONE);
        updatingText = false;
    }

    /**
     * Clears the scheduled flag and cancels and drops the pending ScrollWatcher, if there is one.
     */
    public final void cancelPending() {
        scheduled = false;
        ScrollWatcher pendingTask = this.pendingTask;
        if (pendingTask != null) {
            pendingTask.cancel();
            this.pendingTask = null;
        }
    }

    /**
     * Builds a SelectionState for the current tab and submits a LoadTask that rebuilds the list
     * off the main thread. The subtitle tab also updates the status text and the muting of the
     * renderer's subtitle tracks. Unless forceRefresh is set, it returns early when the inputs are
     * unchanged and lastRequest still matches the player. Does nothing without a live controller.
     */
    public final void refreshSubtitles(boolean forceRefresh) {
        PlayerController controller = getController();
        if (controller != null) {
            int statusRes;
            Snapshot vm = viewModel;
            int tabIndex = vm.tab;
            boolean subtitleTab = tabIndex == 0;
            TrackPair trackState;
            if (subtitleTab) {
                TrackPair selection = controller.getTrackSelection();
                trackState = new TrackPair(selection.primary, selection.secondary);
            } else {
                trackState = TrackPair.EMPTY;
            }
            // Renderer subtitle tracks are muted only while active on the subtitle tab.
            boolean muteSubtitles = active && subtitleTab;
            if (controller.renderer != null) {
                controller.renderer.setMuteSubtitleTracks(muteSubtitles);
            }
            String statusText = "";
            if (subtitleTab) {
                SubtitleState primaryState;
                TextTrackSelection primarySelection = trackState.primary;
                // A missing selection or renderer gives EMPTY without asking the renderer.
                if (primarySelection == null) {
                    primaryState = SubtitleState.EMPTY;
                } else if (controller.renderer == null) {
                    primaryState = SubtitleState.EMPTY;
                } else {
                    primaryState = controller.renderer.getSubtitleState(primarySelection);
                }
                SubtitleState secondaryState;
                TextTrackSelection secondarySelection = trackState.secondary;
                if (secondarySelection == null) {
                    secondaryState = SubtitleState.EMPTY;
                } else if (controller.renderer == null) {
                    secondaryState = SubtitleState.EMPTY;
                } else {
                    secondaryState = controller.renderer.getSubtitleState(secondarySelection);
                }
                // needsRefresh is cleared once neither track is in role 1, which maps to the
                // loading text.
                if (primaryState.role != 1 && secondaryState.role != 1) {
                    needsRefresh = false;
                }
                // Starts from the primary role's text; no renderer overrides it with unsupported,
                // and no primary selection with unselected.
                statusRes = getSubtitleStatusText(primaryState.role);
                if (controller.renderer == null) {
                    statusRes = R.string.content_subtitle_unsupported;
                } else if (trackState.primary == null) {
                    statusRes = R.string.content_subtitle_unselected;
                }
                if (trackState.primary != null) {
                    // Two tracks with different roles give one labelled line per track joined by a
                    // newline, and a track in role 3 (empty) adds no line. Same roles, or no
                    // secondary, give one unlabelled line unless the role is 3.
                    if (trackState.secondary != null && primaryState.role != secondaryState.role) {
                        String primaryStatus = primaryState.role == 3 ? "" : ResourceUtil.getString(R.string.subtitle_primary_role) + "\uff1a" + ResourceUtil.getString(getSubtitleStatusText(primaryState.role));
                        String secondaryStatus = secondaryState.role == 3 ? "" : ResourceUtil.getString(R.string.subtitle_secondary_role) + "\uff1a" + ResourceUtil.getString(getSubtitleStatusText(secondaryState.role));
                        if (!primaryStatus.isEmpty()) {
                            statusText = secondaryStatus.isEmpty() ? primaryStatus : primaryStatus + "\n" + secondaryStatus;
                        } else {
                            statusText = secondaryStatus;
                        }
                    } else if (primaryState.role != 3) {
                        statusText = ResourceUtil.getString(getSubtitleStatusText(primaryState.role));
                    }
                }
                ((MaterialTextView) binding.subtitleText).setText(statusText);
                ((MaterialTextView) binding.subtitleText).setVisibility(statusText.isEmpty() || primaryState.items.isEmpty() && secondaryState.items.isEmpty() ? View.GONE : View.VISIBLE);
                // Without force, the reload is skipped when both states are the same objects as
                // before and the last request still matches the player.
                if (forceRefresh || primaryState != primaryTrack || secondaryState != secondaryTrack || !isCurrent(lastRequest)) {
                    primaryTrack = primaryState;
                    secondaryTrack = secondaryState;
                } else return;
            } else {
                ((MaterialTextView) binding.subtitleText).setVisibility(View.GONE);
                DanmakuEntries source = controller.danmakuEntries;
                List existingContents = source.cached;
                // The whole time range is queried once and cached unmodifiable on the source, so
                // later refreshes get the same list object and the reference check below holds.
                if (existingContents == null) {
                    existingContents = Collections.unmodifiableList(new ArrayList<>(source.query(Long.MIN_VALUE, Long.MAX_VALUE)));
                    source.cached = existingContents;
                }
                long currentPosition = controller.getProgress().positionMs;
                // Without force, the reload is skipped when the list object and the position are
                // unchanged and the last request still matches the player.
                if (forceRefresh || contents != existingContents || lastPosition != currentPosition || !isCurrent(lastRequest)) {
                    contents = existingContents;
                    lastPosition = currentPosition;
                } else return;
                statusRes = R.string.content_empty;
            }
            String tabName = vm.labels[vm.tab];
            SubtitleState primaryState = primaryTrack;
            SubtitleState secondaryState = secondaryTrack;
            List content = contents;
            long position = lastPosition;
            String message = statusText.isEmpty() ? ResourceUtil.getString(statusRes) : statusText;
            PlayerEngine engine = controller.engine;
            // Records engine, source id and name, tab, tracks, position, subtitle key and engine
            // id; isCurrent later compares these with the live controller.
            SelectionState request = lastRequest = new SelectionState(engine, controller.getSourceId() + "\n" + controller.getSourceName(), viewModel.tab, trackState, position, controller.getSubtitleKey(), engine == null ? null : engine.getEngineId());
            // A fresh id per submission; any later refresh or a release makes it outdated.
            int currentRequestId = ++requestId;
            Object loader = subtitleTab ? new SubtitleLoader(this, primaryState, secondaryState) : new DanmakuContentLoader(this, content, position);
            // If a load is already running, a LoadTask still waiting in the queue is discarded in
            // favour of this one.
            executor.execute(new LoadTask(this, currentRequestId, request, tabName, message, loader, (byte) 3));
        }
    }

    /**
     * Maps a subtitle role to a status string: 1 loading, 2 partial, 4 truncated, 5 unsupported, 6
     * error, and anything else, including 3, empty.
     */
    public static int getSubtitleStatusText(int role) {
        int ordinal = role - 1;
        if (ordinal == 0) {
            return R.string.content_subtitle_loading;
        } else if (ordinal == 1) {
            return R.string.content_subtitle_partial;
        } else if (ordinal == 3) {
            return R.string.content_subtitle_truncated;
        } else if (ordinal == 4) {
            return R.string.content_subtitle_unsupported;
        } else if (ordinal == 5) {
            return R.string.content_subtitle_error;
        } else {
            return R.string.content_empty;
        }
    }

    /**
     * True only when target was made for the same engine object, engine id, tab and source key as
     * now. On the subtitle tab the subtitle key and track pair must also match; on the other tab
     * it is the playback position. A null target or no controller gives false.
     */
    public final boolean isCurrent(SelectionState target) {
        PlayerController controller = getController();
        if (target != null) {
            PlayerEngine engine = target.engine;
            if (controller != null && engine == controller.engine) {
                if (target.index == viewModel.tab && target.source.equals(controller.getSourceId() + "\n" + controller.getSourceName())
                        && (engine == null || Objects.equals(target.engineId, engine.getEngineId()))) {
                    if (viewModel.tab == 0) {
                        if (!target.subtitleKey.equals(controller.getSubtitleKey())) {
                            return false;
                        }
                        TrackPair lastSelection = target.trackPair;
                        TrackPair selection = controller.getTrackSelection();
                        if (!lastSelection.equals(new TrackPair(selection.primary, selection.secondary))) {
                            return false;
                        }
                    } else if (target.position != controller.getProgress().positionMs) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null when there is no service, no controller, or the controller is released, so callers need
     * only a null check.
     */
    public final PlayerController getController() {
        PlaybackService service = owner.playbackService;
        PlayerController controller = service == null ? null : service.playerController;
        return (controller != null && !controller.isReleased()) ? controller : null;
    }

    public final LinearLayoutManager getLayoutManager2() {
        return (LinearLayoutManager) ((PlaybackContentRecyclerView) binding.contentList).getLayoutManager();
    }

    /**
     * Turns cues into PlaybackContent rows sorted by time. Image cues get a placeholder string.
     * The text goes in the fourth constructor argument when isLeftAligned and in the third
     * otherwise, with the other left empty.
     */
    public static ArrayList buildContents(List cues, boolean isLeftAligned) {
        ArrayList result = new ArrayList<>(cues.size());
        Iterator iterator = cues.iterator();
        while (iterator.hasNext()) {
            SubtitleCue cue = (SubtitleCue) iterator.next();
            String text = cue.image ? ResourceUtil.getString(R.string.content_image_subtitle) : cue.text;
            result.add(new PlaybackContent(cue.startTime, cue.endTime, isLeftAligned ? "" : text, isLeftAligned ? text : "", false));
        }
        result.sort(PlaybackContent.BY_TIME);
        return result;
    }

    /**
     * Applies the format only when the selection has exactly one track index and the renderer
     * exists and supports that format; anything else leaves the renderer unchanged.
     */
    public static void selectTrack(PlayerController controller, TextTrackSelection selection) {
        Format format = null;
        if (selection != null && selection.indices.size() == 1) {
            int trackIndex = ((Integer) selection.indices.get(0)).intValue();
            format = selection.trackGroup.getFormat(trackIndex);
        }
        if (format != null && controller.renderer != null && controller.renderer.isSupportedFormat(format) && controller.renderer != null) {
            controller.renderer.setFormat(format);
        }
    }

    /**
     * True when on the subtitle tab, currentRequest still matches the player, and its primary or
     * else its secondary selection has exactly one track whose format the renderer supports.
     */
    public final boolean isTrackSelected() {
        PlayerController controller = getController();
        if (viewModel.tab == 0 && controller != null && isCurrent(currentRequest)) {
            TrackPair trackPair = currentRequest.trackPair;
            TextTrackSelection primarySelection = trackPair.primary;
            Format primaryFormat = null;
            if (primarySelection != null && primarySelection.indices.size() == 1) {
                int primaryTrackIndex = ((Integer) primarySelection.indices.get(0)).intValue();
                primaryFormat = primarySelection.trackGroup.getFormat(primaryTrackIndex);
            }
            if (primaryFormat != null && controller.renderer != null && controller.renderer.isSupportedFormat(primaryFormat)) {
                return true;
            }
            TextTrackSelection secondarySelection = trackPair.secondary;
            Format secondaryFormat = (secondarySelection != null && secondarySelection.indices.size() == 1) ? secondarySelection.trackGroup.getFormat(((Integer) secondarySelection.indices.get(0)).intValue()) : null;
            if (secondaryFormat == null || controller.renderer == null || !controller.renderer.isSupportedFormat(secondaryFormat)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
