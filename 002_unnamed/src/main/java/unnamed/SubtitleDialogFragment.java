package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.textview.MaterialTextView;

public final class SubtitleDialogFragment extends BaseDialog implements OnNavigationListener {

    public final SubtitleAdapter adapter;
    public final AlertDialogHolder viewModel;
    public Uri pendingSubtitle;
    public PlayerController subtitleLoader;
    public PlayerEngine engine;
    public int type;
    public DialogTrackBinding binding;

    public SubtitleDialogFragment() {
        Contract contract = new Contract((byte) 2);
        // Registered in the constructor, so it exists before onCreate runs.
        viewModel = (AlertDialogHolder) registerPicker(new MenuItemClickListener((byte) 21, this), contract);
        adapter = new SubtitleAdapter(App.instance.getResources());
    }

    /**
     * Applies a picked subtitle only once the loader is ready; until then the URI stays pending
     * for a later call. It is cleared before loading, so a repeated call cannot apply it twice.
     */
    public final void applyPendingSubtitle() {
        if (pendingSubtitle == null
                || !CategoryRegistry.isReady(this, subtitleLoader))
            return;
        Uri uri = pendingSubtitle;
        pendingSubtitle = null;
        subtitleLoader.setSubtitle(Sub.from(DanmakuParser.parse(uri, uri.toString()), uri.toString()));
        dismissSafe();
    }

    @Override
    public final xci2 onCreateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_track, container, false);
        int missingId = R.id.choose;
        DialogActionView choose = (DialogActionView) ViewLookup.findChildById(view, R.id.choose);
        if (choose != null) {
            missingId = R.id.content;
            DialogActionView content = (DialogActionView) ViewLookup.findChildById(view, R.id.content);
            if (content != null) {
                missingId = R.id.recycler;
                CustomRecyclerView recycler = (CustomRecyclerView) ViewLookup.findChildById(view, R.id.recycler);
                if (recycler != null) {
                    missingId = R.id.search;
                    DialogActionView search = (DialogActionView) ViewLookup.findChildById(view, R.id.search);
                    if (search != null) {
                        missingId = R.id.setting;
                        DialogActionView setting = (DialogActionView) ViewLookup.findChildById(view, R.id.setting);
                        if (setting != null) {
                            missingId = R.id.title;
                            MaterialTextView title = (MaterialTextView) ViewLookup.findChildById(view, R.id.title);
                            if (title != null) {
                                missingId = R.id.translate;
                                DialogActionView translate = (DialogActionView) ViewLookup.findChildById(view,
                                        R.id.translate);
                                if (translate != null) {
                                    return binding = new DialogTrackBinding((LinearLayoutCompat) view, choose,
                                            content, recycler, search, setting, title, translate);
                                }
                            }
                        }
                    }
                }
            }
        }
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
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
    public final void setClickListeners() {
        // Each byte tag selects which action its button runs.
        binding.choose.setOnClickListener(new SubtitleClickListener(this, (byte) 0));
        binding.content.setOnClickListener(new SubtitleClickListener(this, (byte) 1));
        binding.search.setOnClickListener(new SubtitleClickListener(this, (byte) 2));
        binding.setting.setOnClickListener(new SubtitleClickListener(this, (byte) 3));
        binding.translate.setOnClickListener(new SubtitleClickListener(this, (byte) 4));
    }

    @Override
    public final void setupRecycler() {
        ((CustomRecyclerView) binding.recycler).xwig(new GridSpacing(1, 16));
        // The observer applies the subtitle once the loader becomes available.
        CategoryRegistry.observe(this,
                new Task2((byte) 19, this));
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed before engine is cleared. Nulling binding and loader makes later
        // callbacks return at the guards.
        if (engine != null)
            engine.removeListener(this);
        engine = null;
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
    public final void onEventReceived(PlayerEngine player, PlayerEventSet events) {
        // Events from any player other than the current engine are ignored.
        if (player != engine)
            return;
        if (events.set.containsAny(new int[] { 2, 19, 4, 0, 1 }))
            updateSearchVisibility();
    }

    public final void onTrackResult(AppCompatActivityHost host) {
        NavigationController session = host.getSession();
        // With no session screens there is nowhere to show the dialog.
        if (session.isEmpty())
            return;
        // Shows this dialog only when no instance of it is attached yet.
        for (Object command : session.screens.toList()) {
            if (command instanceof SubtitleDialogFragment)
                return;
        }
        show(session, null);
    }
}
