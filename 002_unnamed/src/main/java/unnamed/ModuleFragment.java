/*
 * Fragment screen with one row per runtime module, eight in all, where modules[i] and bindings[i]
 * describe the same row. createBinding inflates the layout and keeps the binding in holder;
 * initView builds the module sources, labels each row and observes its load result. checkModule
 * runs on resume and whenever the fragment is shown again, and starts a copy for each module that
 * is missing, failed, set to auto-try or changed. onDestroyView drops the view references, and
 * checkModule's null check relies on that.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.FragmentModuleBinding;
import com.tornerix.android.tv.databinding.ItemModuleBinding;
import com.github.ralmelia.utils.RuntimeModule;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.util.Objects;

public class ModuleFragment extends BaseFragment {

    /**
     * Set by createBinding and cleared in onDestroyView; null means no view exists.
     */
    public FragmentModuleBinding holder;
    /**
     * Index-aligned with bindings; initView fixes the order.
     */
    public ContentSource[] modules;
    public ItemModuleBinding[] bindings;

    @Override
    public final void onResume() {
        super.onResume();
        checkModule();
    }

    /**
     * Showing a hidden fragment does not resume it, so the check is repeated here.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) return;
        checkModule();
    }

    public final void checkModule() {
        if (holder == null || !isAdded()) return;
        for (ContentSource module : modules) {
            TestOutcome outcome = TestOutcome.UNKNOWN;
            MutableLiveData<ModuleTestResult> result = module.testResult;
            MutableLiveData<LoadResult> value = module.loadResult;
            LoadResult state = value.getValue();
            // Modules that are busy or already running are left alone, so a copy is not started on
            // top of one in progress.
            if (module.busy) continue;
            if (state.isRunning()) continue;
            MediaMetadata installed = state.info;
            // Nothing installed yet: copy with the flag set, then move on to the next module.
            if (installed == null) {
                module.copy(true);
                continue;
            }
            // A failed earlier load or the autoTry setting also triggers a copy, without calling
            // check().
            if (state.isError() || module.autoTry) {
                module.copy(false);
                continue;
            }
            try {
                MediaMetadata current = module.check();
                // The installed info counts as current only when name, version, size and modified
                // time all match; any difference resets the test result to UNKNOWN and starts a
                // copy.
                if (Objects.equals(installed.name, current.name) && Objects.equals(installed.version, current.version) && installed.size == current.size && installed.modified == current.modified) continue;
                result.setValue(new ModuleTestResult(outcome, null));
                module.copy(false);
            } catch (IOException | RuntimeException e) {
                result.setValue(new ModuleTestResult(outcome, null));
                String message = e.getMessage();
                if (message == null) message = e.toString();
                value.setValue(new LoadResult(LoadState.FAILED, state.info, -1L, -1L, message));
            }
        }
    }

    /**
     * Adds an always-visible refresh item to the toolbar, whose clicks go to an ImportCallback of
     * kind 2, then builds the eight sources and wires each row.
     */
    @Override
    public final void initView() {
        ((MaterialToolbar) holder.toolbar).getMenu().add(R.string.module_check).setIcon(R.drawable.ic_setting_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ((MaterialToolbar) holder.toolbar).setOnMenuItemClickListener(new ImportCallback((byte) 2, this));
        // This order must match the bindings array on the next line, since row i is filled from
        // modules[i].
        modules = new ContentSource[]{ContentSource.obtain(requireActivity(), RuntimeModule.BDJ), ContentSource.obtain(requireActivity(), RuntimeModule.PYTHON), ContentSource.obtain(requireActivity(), RuntimeModule.NODEJS), ContentSource.obtain(requireActivity(), RuntimeModule.QUICKJS), ContentSource.obtain(requireActivity(), RuntimeModule.THUNDER), ContentSource.obtain(requireActivity(), RuntimeModule.MPV), ContentSource.obtain(requireActivity(), RuntimeModule.OCR), ContentSource.obtain(requireActivity(), RuntimeModule.SILERO)};
        bindings = new ItemModuleBinding[]{(ItemModuleBinding) holder.bdj, (ItemModuleBinding) holder.python, (ItemModuleBinding) holder.nodejs, (ItemModuleBinding) holder.quickjs, (ItemModuleBinding) holder.thunder, (ItemModuleBinding) holder.mpv, (ItemModuleBinding) holder.ocr, (ItemModuleBinding) holder.silero};
        for (int i = 0; i < bindings.length; i++) {
            ItemModuleBinding binding = bindings[i];
            ContentSource module = modules[i];
            ((AppCompatImageView) binding.icon).setImageResource(module.getIconRes());
            Context context = module.context;
            RuntimeModule runtimeModule = module.module;
            String name;
            // THUNDER and OCR use localized strings; every other module shows its title field.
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
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so it never touches a released binding.
            module.loadResult.observe(getViewLifecycleOwner(), new ModuleObserver(this, binding, module));
        }
    }

    /**
     * Sets each progress indicator's wave speed to 0 before the references are dropped; after
     * this, checkModule returns early until a new binding exists.
     */
    @Override
    public final void onDestroyView() {
        for (ItemModuleBinding binding : bindings) ((CircularProgressIndicator) binding.progress).setWaveSpeed(0);
        this.holder = null;
        this.modules = null;
        this.bindings = null;
        super.onDestroyView();
    }

    /**
     * Looks up each required child in turn and updates id before every lookup, so the exception
     * names the first missing view. For example, if bdj and mpv exist but nodejs does not, the
     * message names R.id.nodejs. On success the binding is also stored in holder.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_module, container, false);
        int id = R.id.bdj;
        View bdjView = ViewBindings.findChildViewById(view, R.id.bdj);
        if (bdjView != null) {
            ItemModuleBinding bdj = ItemModuleBinding.bind(bdjView);
            id = R.id.mpv;
            View mpvView = ViewBindings.findChildViewById(view, R.id.mpv);
            if (mpvView != null) {
                ItemModuleBinding mpv = ItemModuleBinding.bind(mpvView);
                id = R.id.nodejs;
                View nodejsView = ViewBindings.findChildViewById(view, R.id.nodejs);
                if (nodejsView != null) {
                    ItemModuleBinding nodejs = ItemModuleBinding.bind(nodejsView);
                    id = R.id.ocr;
                    View ocrView = ViewBindings.findChildViewById(view, R.id.ocr);
                    if (ocrView != null) {
                        ItemModuleBinding ocr = ItemModuleBinding.bind(ocrView);
                        id = R.id.python;
                        View pythonView = ViewBindings.findChildViewById(view, R.id.python);
                        if (pythonView != null) {
                            ItemModuleBinding python = ItemModuleBinding.bind(pythonView);
                            id = R.id.quickjs;
                            View quickjsView = ViewBindings.findChildViewById(view, R.id.quickjs);
                            if (quickjsView != null) {
                                ItemModuleBinding quickjs = ItemModuleBinding.bind(quickjsView);
                                id = R.id.silero;
                                View sileroView = ViewBindings.findChildViewById(view, R.id.silero);
                                if (sileroView != null) {
                                    ItemModuleBinding silero = ItemModuleBinding.bind(sileroView);
                                    id = R.id.thunder;
                                    View thunderView = ViewBindings.findChildViewById(view, R.id.thunder);
                                    if (thunderView != null) {
                                        ItemModuleBinding thunder = ItemModuleBinding.bind(thunderView);
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            return holder = new FragmentModuleBinding((LinearLayoutCompat) view, bdj, mpv, nodejs, ocr, python, quickjs, silero, thunder, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
