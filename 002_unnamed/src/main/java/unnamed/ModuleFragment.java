package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.github.ralmelia.utils.RuntimeModule;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.util.Objects;

/**
 * Lists the runtime modules, one row each, and checks whether each installed copy still matches
 * its source.
 */
public class ModuleFragment extends BaseFragment {

    public PlayerHolder holder;
    public ContentSource[] modules;
    public PlayerEngineBinding[] bindings;

    @Override
    public final void onResume() {
        called = true;
        checkModule();
    }

    @Override
    public final void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) return;
        checkModule();
    }

    /**
     * Does nothing once the view is gone, because onDestroyView() clears holder.
     */
    public final void checkModule() {
        if (holder == null || isInactive()) return;
        for (ContentSource module : modules) {
            TestOutcome outcome = TestOutcome.UNKNOWN;
            ObservableValue result = module.result;
            ObservableValue value = module.value;
            LoadResult state = (LoadResult) value.get();
            // Modules that are busy or already running are left alone.
            if (module.busy) continue;
            if (state.isRunning()) continue;
            MediaMetadata installed = state.info;
            // With nothing installed yet, copy(true) runs. After an earlier error, or with autoTry
            // set, copy(false) runs without checking.
            if (installed == null) {
                module.copy(true);
                continue;
            }
            if (state.isError() || module.autoTry) {
                module.copy(false);
                continue;
            }
            try {
                MediaMetadata current = module.check();
                // The copy counts as unchanged only if name, version, size and modification time
                // all match. Any difference resets the result and copies again.
                if (Objects.equals(installed.name, current.name) && Objects.equals(installed.version, current.version) && installed.size == current.size && installed.modified == current.modified) continue;
                result.set(new ModuleTestResult(outcome, null));
                module.copy(false);
            } catch (IOException | RuntimeException e) {
                result.set(new ModuleTestResult(outcome, null));
                String message = e.getMessage();
                // getMessage() can return null, so toString() is used in that case.
                if (message == null) message = e.toString();
                value.set(new LoadResult(LoadState.FAILED, state.info, -1L, -1L, message));
            }
        }
    }

    @Override
    public final void initView() {
        ((MaterialToolbar) holder.toolbar).getMenu().add(R.string.module_check).setIcon(R.drawable.ic_setting_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ((MaterialToolbar) holder.toolbar).setOnMenuItemClickListener(new ImportCallback((byte) 2, this));
        // modules and bindings are paired by index, so both arrays must list the modules in the
        // same order.
        modules = new ContentSource[]{ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.BDJ), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.PYTHON), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.NODEJS), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.QUICKJS), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.THUNDER), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.MPV), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.OCR), ContentSource.create((HomeActivity) getHostActivity(), RuntimeModule.SILERO)};
        bindings = new PlayerEngineBinding[]{(PlayerEngineBinding) holder.bdj, (PlayerEngineBinding) holder.python, (PlayerEngineBinding) holder.nodejs, (PlayerEngineBinding) holder.quickjs, (PlayerEngineBinding) holder.thunder, (PlayerEngineBinding) holder.mpv, (PlayerEngineBinding) holder.ocr, (PlayerEngineBinding) holder.silero};
        for (int i = 0; i < bindings.length; i++) {
            PlayerEngineBinding binding = bindings[i];
            ContentSource module = modules[i];
            ((AppCompatImageView) binding.icon).setImageResource(module.getIcon());
            Context context = module.context;
            RuntimeModule runtimeModule = module.runtimeModule;
            String name;
            // THUNDER and OCR get localized names. The other modules use their title.
            switch (runtimeModule) {
                case THUNDER:
                    name = context.getString(R.string.module_thunder);
                    break;
                case OCR:
                    name = context.getString(R.string.module_ocr);
                    break;
                default:
                    name = runtimeModule.title;
                    break;
            }
            ((MaterialTextView) binding.title).setText(name);
            ((LinearLayoutCompat) binding.root).setOnClickListener(new ClickListener(this, module, (byte) 14));
            // Each binding observes the state of its own module only.
            module.value.observe(getViewOwner(), new ModuleObserver(this, binding, module));
        }
    }

    @Override
    public final void onDestroyView() {
        // Progress animations are stopped before the bindings are dropped.
        for (PlayerEngineBinding binding : bindings) ((CircularProgressIndicator) binding.progress).setWaveSpeed(0);
        this.holder = null;
        this.modules = null;
        this.bindings = null;
        super.onDestroyView();
    }

    @Override
    public final Binding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_module, container, false);
        // id always holds the view last looked up, so the failure message names the first missing
        // one.
        int id = R.id.bdj;
        View bdjView = ViewFinder.findChild(view, R.id.bdj);
        if (bdjView != null) {
            PlayerEngineBinding bdj = PlayerEngineBinding.bind(bdjView);
            id = R.id.mpv;
            View mpvView = ViewFinder.findChild(view, R.id.mpv);
            if (mpvView != null) {
                PlayerEngineBinding mpv = PlayerEngineBinding.bind(mpvView);
                id = R.id.nodejs;
                View nodejsView = ViewFinder.findChild(view, R.id.nodejs);
                if (nodejsView != null) {
                    PlayerEngineBinding nodejs = PlayerEngineBinding.bind(nodejsView);
                    id = R.id.ocr;
                    View ocrView = ViewFinder.findChild(view, R.id.ocr);
                    if (ocrView != null) {
                        PlayerEngineBinding ocr = PlayerEngineBinding.bind(ocrView);
                        id = R.id.python;
                        View pythonView = ViewFinder.findChild(view, R.id.python);
                        if (pythonView != null) {
                            PlayerEngineBinding python = PlayerEngineBinding.bind(pythonView);
                            id = R.id.quickjs;
                            View quickjsView = ViewFinder.findChild(view, R.id.quickjs);
                            if (quickjsView != null) {
                                PlayerEngineBinding quickjs = PlayerEngineBinding.bind(quickjsView);
                                id = R.id.silero;
                                View sileroView = ViewFinder.findChild(view, R.id.silero);
                                if (sileroView != null) {
                                    PlayerEngineBinding silero = PlayerEngineBinding.bind(sileroView);
                                    id = R.id.thunder;
                                    View thunderView = ViewFinder.findChild(view, R.id.thunder);
                                    if (thunderView != null) {
                                        PlayerEngineBinding thunder = PlayerEngineBinding.bind(thunderView);
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChild(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The result is also stored in holder, which the other
                                            // methods depend on.
                                            return holder = new PlayerHolder((LinearLayoutCompat) view, bdj, mpv, nodejs, ocr, python, quickjs, silero, thunder, toolbar, (byte) 3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
