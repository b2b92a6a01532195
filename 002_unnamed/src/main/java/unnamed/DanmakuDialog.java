package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Danmaku dialog with choose, content, search and setting actions plus a recycler list.
 */
public final class DanmakuDialog extends BaseDialog implements DanmakuHost {

    public final AlertDialogHolder picker;

    public PlayerController controller;
    public GridBinding binding;

    public Uri danmakuUri;

    public DanmakuDialog() {
        // Registered in the constructor so the picker exists before any lifecycle callback runs.
        Contract contract = new Contract((byte) 2);
        picker = (AlertDialogHolder) registerPicker(
                new PickerCallback((byte) 10, this),
                contract
        );
    }

    /**
     * Loads a URI left pending by the picker or restored state, at most once.
     */
    public final void loadPendingDanmaku() {
        if (danmakuUri == null) return;

        // The URI stays pending while the dialog cannot act, so a later call can still load it.
        if (!CategoryRegistry.canOperate(this, controller)) return;

        Uri uri = danmakuUri;
        // Cleared before parsing so the same URI is never loaded twice.
        danmakuUri = null;

        // The URI string serves both as the parse argument and as the danmaku's identifier.
        Danmaku danmaku = Danmaku.from(DanmakuParser.parse(uri, uri.toString()), uri.toString());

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
    public final void bindListeners() {
        ((DialogActionView) binding.choose).setOnClickListener(
                new DanmakuClickListener(this, (byte) 0)
        );
        ((DialogActionView) binding.content).setOnClickListener(
                new DanmakuClickListener(this, (byte) 1)
        );
        ((DialogActionView) binding.search).setOnClickListener(
                new DanmakuClickListener(this, (byte) 2)
        );
        ((DialogActionView) binding.setting).setOnClickListener(
                new DanmakuClickListener(this, (byte) 3)
        );
    }

    @Override
    public final xci2 createBinding(LayoutInflater inflater, ViewGroup parent) {
        // Views are checked in the order choose, content, recycler, search, setting, title;
        // chooseId ends as the first missing ID, and title is required but not kept.
        View root = inflater.inflate(R.layout.dialog_danmaku, parent, false);

        int chooseId = R.id.choose;
        DialogActionView chooseView =
                (DialogActionView) ViewFinder.find(root, R.id.choose);
        if (chooseView != null) {
            int contentId = R.id.content;
            DialogActionView contentView =
                    (DialogActionView) ViewFinder.find(root, R.id.content);

            if (contentView != null) {
                int recyclerId = R.id.recycler;
                CustomRecyclerView recyclerView =
                        (CustomRecyclerView) ViewFinder.find(root, R.id.recycler);

                if (recyclerView != null) {
                    int searchId = R.id.search;
                    DialogActionView searchView =
                            (DialogActionView) ViewFinder.find(root, R.id.search);

                    if (searchView != null) {
                        int settingId = R.id.setting;
                        DialogActionView settingView =
                                (DialogActionView) ViewFinder.find(root, R.id.setting);

                        if (settingView != null) {
                            int titleId = R.id.title;
                            MaterialTextView titleView =
                                    (MaterialTextView) ViewFinder.find(root, R.id.title);

                            if (titleView != null) {
                                return binding = new GridBinding(
                                        (LinearLayoutCompat) root,
                                        chooseView,
                                        contentView,
                                        recyclerView,
                                        searchView,
                                        settingView,
                                        (byte) 6
                                );
                            }

                            chooseId = titleId;
                        } else {
                            chooseId = settingId;
                        }
                    } else {
                        chooseId = searchId;
                    }
                } else {
                    chooseId = recyclerId;
                }
            } else {
                chooseId = contentId;
            }
        }

        // Reached only when one of the required views is missing.
        BindingErrors.fail(
                "Missing required view with ID: "
                        .concat(root.getResources().getResourceName(chooseId))
        );
        return null;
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
        ((CustomRecyclerView) binding.recycler).setItemAnimator(null);
        ((CustomRecyclerView) binding.recycler).setHasFixedSize(true);
        ((CustomRecyclerView) binding.recycler).addItemDecoration(
                new GridSpacing(1, 16)
        );

        CategoryRegistry.execute(this, new Task2((byte) 3, this));
    }

    @Override
    public final void onDanmakuSelected(Danmaku danmaku) {
        if (!CategoryRegistry.canOperate(this, controller)) return;

        PlayerController controller = this.controller;
        ParsedMedia source = controller.source;

        if (source != null) {
            // A null or empty danmaku changes nothing, but the player is still refreshed and the
            // dialog closed.
            boolean hasSelectedDanmaku = danmaku != null && !danmaku.isEmpty();
            if (hasSelectedDanmaku) {
                // Picking the current danmaku again applies the action to every loaded entry
                if (danmaku.equals(source.getDanmaku())) {
                    source.danmakus.forEach(
                            new DanmakuRemover((byte) 10)
                    );
                } else {
                    source.addDanmaku(danmaku);
                }
            }

            controller.refresh();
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
