package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Track;
import com.tornerix.android.tv.databinding.DialogTrackBinding;
import com.tornerix.android.tv.db.AppDatabase;

public final class SubtitleDialogFragment extends BaseDialogFragment implements Player.Listener {

    public final ActivityResultLauncher<String[]> picker;
    public Uri pendingSubtitle;
    public PlayerController subtitleLoader;
    public int type;
    public DialogTrackBinding binding;
    // The track rows (AdapterNotifier kind 10): the player's tracks of this dialog's type.
    public AdapterNotifier adapter;

    public SubtitleDialogFragment() {
        // Registered in the constructor, so it exists before onCreate runs.
        picker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            if (uri == null) return;
            pendingSubtitle = uri;
            applyPendingSubtitle();
        });
    }

    /**
     * Applies a picked subtitle only once the loader is ready; until then the URI stays pending
     * for a later call. It is cleared before loading, so a repeated call cannot apply it twice.
     */
    public final void applyPendingSubtitle() {
        if (pendingSubtitle == null
                || !isAdded() || subtitleLoader == null)
            return;
        Uri uri = pendingSubtitle;
        pendingSubtitle = null;
        subtitleLoader.setSubtitle(Sub.from(DanmakuParser.displayName(uri, uri.toString()), uri.toString()));
        dismiss();
    }

    @Override
    protected final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return binding = DialogTrackBinding.inflate(inflater, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation; a missing "type" reads as 0.
        type = getArguments().getInt("type");
        // Restores a pick that arrived before the fragment was recreated, so it is still applied.
        if (savedInstanceState != null)
            pendingSubtitle = savedInstanceState.getParcelable("subtitle");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restore never resurrects an older pick.
        outState.putParcelable("subtitle", pendingSubtitle);
    }

    @Override
    protected final void initEvent() {
        // Choose, content (the content panel, ContentPanelFragment), search, translate and
        // setting (the subtitle settings, OverlayFragment) have their actions, and the rows list the tracks. The search loads its pick
        // into the player itself.
        binding.title.setText(type == C.TRACK_TYPE_AUDIO ? R.string.control_audio : type == C.TRACK_TYPE_TEXT ? R.string.control_track : R.string.control_video);
        binding.choose.setOnClickListener(v -> picker.launch(new String[]{"*/*"}));
        if (type == C.TRACK_TYPE_TEXT) binding.content.setOnClickListener(v -> ContentPanelFragment.show(getParentFragmentManager(), 0));
        binding.search.setOnClickListener(v -> new SubtitleSearchDialog().show(getParentFragmentManager(), "subtitle_search"));
        binding.translate.setOnClickListener(v -> openTranslation());
        if (type == C.TRACK_TYPE_TEXT) binding.setting.setOnClickListener(v -> OverlayFragment.show(getParentFragmentManager(), false));
        adapter = new AdapterNotifier(this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setAdapter(adapter);
    }

    // Lists the player's tracks of this dialog's type (1 audio, 3 text, as media3 numbers them), the shown one selected.
    public final void loadTracks() {
        if (adapter == null || subtitleLoader == null) return;
        ArrayList<TrackItem> items = new ArrayList<>();
        List<Tracks.Group> groups = subtitleLoader.engine.getCurrentTracks().getGroups();
        for (int g = 0; g < groups.size(); g++) {
            Tracks.Group group = groups.get(g);
            if (group.getType() != type) continue;
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                String name = format.label != null ? format.label
                        : format.language != null ? Locale.forLanguageTag(format.language).getDisplayName() : String.valueOf(items.size() + 1);
                Track track = new Track(type, name);
                track.setGroup(g);
                track.setTrack(i);
                track.setSelected(group.isTrackSelected(i));
                items.add(new TrackItem(track, track.isSelected() && type == C.TRACK_TYPE_TEXT ? R.string.subtitle_primary_role : 0));
            }
        }
        adapter.data = items;
        adapter.notifyDataSetChanged();
    }

    // A track row's click shows that track and remembers it for the playing media (TrackDao), which the player
    // screen chooses again when that media plays next (BaseVideoActivity.onTracksUpdated).
    public final void onTrackSelected(TrackItem item) {
        if (subtitleLoader == null || !select(subtitleLoader.engine, item.track)) return;
        item.track.setKey(subtitleLoader.getMediaUrl());
        item.track.setSelected(true);
        AppDatabase.get().getTrackDao().insertOrUpdate(item.track);
    }

    // Shows the track through an override of its type's selection; false when the player has no such track.
    public static boolean select(PlayerEngine engine, Track track) {
        List<Tracks.Group> groups = engine.getCurrentTracks().getGroups();
        if (track.getGroup() >= groups.size()) return false;
        Tracks.Group group = groups.get(track.getGroup());
        if (group.getType() != track.getType() || track.getTrack() >= group.length) return false;
        engine.setTrackSelectionParameters(engine.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(track.getType(), false)
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track.getTrack())).build());
        return true;
    }

    // The translation panel of this dialog's track type, opened on its root list.
    public final void openTranslation() {
        if (subtitleLoader == null) return;
        TranslationTrackController controller = new TranslationTrackController((BaseVideoActivity) requireActivity(), subtitleLoader, type);
        controller.panelState = controller.buildState();
        controller.pushOptions(controller.buildOptions(controller.panelState));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The loader is the player of the screen; a pick waiting for it is applied now.
        subtitleLoader = DanmakuDialog.controllerOf(getActivity());
        // The translate action is checked again as the player's tracks and state change.
        if (subtitleLoader != null) subtitleLoader.engine.addListener(this);
        updateSearchVisibility();
        loadTracks();
        applyPendingSubtitle();
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed before the loader is cleared. Nulling binding and loader makes
        // later callbacks return at the guards.
        if (subtitleLoader != null) subtitleLoader.engine.removeListener(this);
        binding = null;
        subtitleLoader = null;
        super.onDestroyView();
    }

    public final void updateSearchVisibility() {
        if (binding == null || subtitleLoader == null)
            return;
        boolean isTranslatable = TranslationTrackController.isTranslatable(subtitleLoader, type);
        // Focus is read before hiding, because a hidden view loses focus; moving it to search
        // keeps focus from being lost.
        boolean shouldFocusSearch = !isTranslatable && binding.translate.hasFocus();
        binding.translate.setVisibility(isTranslatable ? View.VISIBLE : View.GONE);
        if (shouldFocusSearch)
            binding.search.requestFocus();
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        if (events.containsAny(Player.EVENT_TRACKS_CHANGED, Player.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED,
                Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_TIMELINE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            updateSearchVisibility();
            loadTracks();
        }
    }

    public final void show(FragmentActivity host) {
        FragmentManager manager = host.getSupportFragmentManager();
        // With no room to show it (state saved) there is nowhere to show the dialog.
        if (manager.isStateSaved())
            return;
        // Shows this dialog only when no instance of it is attached yet.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SubtitleDialogFragment)
                return;
        }
        show(manager, null);
    }
}
