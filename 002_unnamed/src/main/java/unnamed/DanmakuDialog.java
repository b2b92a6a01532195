package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.databinding.DialogDanmakuBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Danmaku dialog with choose, content, search and setting actions plus a recycler list.
 */
public final class DanmakuDialog extends BaseDialogFragment implements DanmakuHost, ListLoadCallback {

    public final ActivityResultLauncher<String[]> picker;

    public PlayerController controller;
    public DialogDanmakuBinding binding;
    // The loaded sources' rows (AdapterNotifier kind 1); a row's click is onDanmakuSelected.
    public AdapterNotifier adapter;

    public Uri danmakuUri;

    public DanmakuDialog() {
        // Registered in the constructor so the picker exists before any lifecycle callback runs.
        picker = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            if (uri == null) return;
            danmakuUri = uri;
            loadPendingDanmaku();
        });
    }

    // The player of the screen that shows the dialog, once its service is connected.
    public static PlayerController controllerOf(android.app.Activity activity) {
        if (!(activity instanceof BaseVideoActivity)) return null;
        com.tornerix.android.tv.service.PlaybackService service = ((BaseVideoActivity) activity).playbackService;
        return service == null ? null : service.playerController;
    }

    /**
     * Loads a URI left pending by the picker or restored state, at most once.
     */
    public final void loadPendingDanmaku() {
        if (danmakuUri == null) return;

        // The URI stays pending while the dialog cannot act, so a later call can still load it.
        if (!isAdded() || controller == null) return;

        Uri uri = danmakuUri;
        // Cleared before parsing so the same URI is never loaded twice.
        danmakuUri = null;

        // The URI string serves both as the parse argument and as the danmaku's identifier.
        Danmaku danmaku = Danmaku.from(DanmakuParser.displayName(uri, uri.toString()), uri.toString());

        controller.addDanmaku(danmaku);
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores a pending URI across recreation; the key must match onSaveInstanceState.
            danmakuUri = (Uri) savedInstanceState.getParcelable("danmaku");
        }
    }

    @Override
    protected final void initEvent() {
        // The content panel (PlaybackPresenter) is not in the build yet; choose, search and setting
        // (the danmaku settings, OverlayFragment) have their actions and the rows list the loaded
        // and found sources.
        binding.choose.setOnClickListener(v -> picker.launch(new String[]{"*/*"}));
        binding.search.setOnClickListener(v -> search());
        binding.setting.setOnClickListener(v -> OverlayFragment.show(getParentFragmentManager(), true));
        adapter = new AdapterNotifier(this);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    protected final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return binding = DialogDanmakuBinding.inflate(inflater, parent, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restored dialog sees no pending URI.
        outState.putParcelable("danmaku", danmakuUri);
    }

    @Override
    public final void onStart() {
        super.onStart();
        binding.recycler.setItemAnimator(null);
        binding.recycler.setHasFixedSize(true);
        controller = controllerOf(getActivity());
        if (controller != null) {
            adapter.data = new ArrayList<>(controller.danmakus);
            adapter.notifyDataSetChanged();
        }
        loadPendingDanmaku();
    }

    /**
     * Searches the danmaku of the playing item (its title and episode label) at the configured API
     * (DanmakuSearcher, manual tag); the sources found join the rows, where a click loads one.
     */
    public final void search() {
        if (controller == null) return;
        MediaItem item = controller.engine.getCurrentMediaItem();
        MediaMetadata metadata = item == null ? null : item.mediaMetadata;
        String name = metadata == null || metadata.title == null ? "" : metadata.title.toString();
        String episode = metadata == null || metadata.extras == null ? "" : metadata.extras.getString("com.tornerix.android.tv.playback.vod.EPISODE_LABEL", "");
        DanmakuSearcher.search(name, episode, DanmakuSearcher.TAG_MANUAL, DanmakuSearcher.manualRequestId, this);
    }

    @Override
    public final void onLoaded(List items) {
        if (binding == null) return;
        List<Danmaku> rows = (List<Danmaku>) adapter.data;
        for (Object found : items) if (!rows.contains(found)) rows.add((Danmaku) found);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(Exception exception) {
        if (binding == null) return;
        Notify.show(exception.getMessage() == null ? exception.toString() : exception.getMessage());
    }

    @Override
    public final void onDanmakuSelected(Danmaku danmaku) {
        if (!isAdded() || controller == null) return;

        PlayerController controller = this.controller;
        // A null or empty danmaku changes nothing, but the dialog is still closed.
        boolean hasSelectedDanmaku = danmaku != null && !danmaku.getUrl().isEmpty();
        if (hasSelectedDanmaku) {
            // Picking the current danmaku again unselects every loaded entry, which turns danmaku
            // off.
            if (danmaku.equals(controller.getDanmaku())) {
                controller.danmakus.forEach(item -> item.setSelected(false));
            } else {
                controller.addDanmaku(danmaku);
            }
        }

        // Closes even when there is no source.
        dismiss();
    }

    @Override
    public final void onDestroyView() {
        binding = null;
        controller = null;
        super.onDestroyView();
    }
}
