/*
 * Shows a dialog for one runtime module, with its install status and version, test health, any
 * error, and buttons to run the module action or remove it. onCreate resolves the module from the
 * arguments, either by id or by index into MODULE_LIST, and dismisses at once if nothing matches.
 * createDialog builds the ContentSource and the view binding, which initView, onResume and
 * bindState all read, so it must run before them. LiveData observers on the source's loadResult
 * and testResult call bindState to redraw. onDestroyView removes the observers and clears both
 * references.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogModuleBinding;
import com.github.ralmelia.utils.RuntimeModule;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModuleStatusDialog extends BaseDialogFragment {

    /**
     * The order here defines the "index" argument: index 0 is BDJ and 5 is MPV. OCR and SILERO are
     * not in the list, so they can only be chosen by id.
     */
    public static final List<RuntimeModule> MODULE_LIST = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
            RuntimeModule.BDJ, RuntimeModule.PYTHON, RuntimeModule.NODEJS,
            RuntimeModule.QUICKJS, RuntimeModule.THUNDER, RuntimeModule.MPV
    )));
    /**
     * Set only after every required content view is found in createDialog. It is cleared in
     * onDestroyView.
     */
    public DialogModuleBinding binding;
    public ContentSource viewModel;
    /**
     * Null means the arguments matched no module, and onCreate then dismisses the dialog.
     */
    public RuntimeModule selectedModule;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // A "module" id takes precedence, and the index is read only when no id is given.
        String module = args.getString("module");
        RuntimeModule selected = null;
        if (module != null) {
            // Searches all RuntimeModule values, not only MODULE_LIST, so any module's id works.
            // The first matching id wins, and an unknown id yields null.
            selected = Arrays.stream(RuntimeModule.values()).filter(m -> m.id.equals(module))
                    .findFirst().orElse(null);
        } else {
            // The -1 default and the bounds check turn a missing or out-of-range index into null
            // instead of an exception. For example, index 6 is rejected because the list has 6
            // entries.
            int index = args.getInt("index", -1);
            if (index >= 0 && index < MODULE_LIST.size()) {
                selected = MODULE_LIST.get(index);
            }
        }
        selectedModule = selected;
        if (selected == null) {
            // Turning off setShowsDialog before dismiss keeps a dialog from being built for a null
            // module, which the later switches on the module could not handle.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    protected final MaterialAlertDialogBuilder createDialog() {
        // viewModel is created here, so every later method that reads it depends on createDialog
        // having run first.
        viewModel = ContentSource.obtain(requireContext(), selectedModule);

        MaterialAlertDialogBuilder builder = createDialogBuilder();

        // Setup custom title view
        View titleView = LayoutInflater.from(builder.getContext()).inflate(
                R.layout.dialog_module_title, null, false);
        // missingId always holds the ID currently being looked up, so the exception at the end
        // names the first view that was not found.
        int missingId = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(titleView, R.id.icon);
        if (icon != null) {
            missingId = R.id.title;
            TextView title = (MaterialTextView) ViewBindings.findChildViewById(titleView, R.id.title);
            if (title != null) {
                LinearLayoutCompat titleRoot = (LinearLayoutCompat) titleView;
                icon.setImageResource(viewModel.getIconRes());
                ContentSource source = viewModel;
                Context context = source.context;
                RuntimeModule module = source.module;
                String name;
                // THUNDER and OCR take their names from localized string resources, and every
                // other module uses its title field.
                switch (module) {
                    case THUNDER:
                        name = context.getString(R.string.module_thunder);
                        break;
                    case OCR:
                        name = context.getString(R.string.module_ocr);
                        break;
                    default:
                        name = module.title;
                        break;
                }
                title.setText(name);
                // Mark the title as an accessibility heading
                ViewCompat.setAccessibilityHeading(title, true);
                builder.setCustomTitle(titleRoot);

                // Inflate dialog content
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_module, null, false);
                // Same pattern as the title: each successful lookup moves missingContentId on to
                // the next required view. Any null lookup falls through to the throw, which names
                // that ID.
                int missingContentId = R.id.description;
                MaterialTextView description = (MaterialTextView) ViewBindings.findChildViewById(dialogView, R.id.description);
                if (description != null) {
                    missingContentId = R.id.error;
                    MaterialTextView error = (MaterialTextView) ViewBindings.findChildViewById(dialogView, R.id.error);
                    if (error != null) {
                        missingContentId = R.id.health;
                        AppCompatImageView health = (AppCompatImageView) ViewBindings.findChildViewById(dialogView, R.id.health);
                        if (health != null) {
                            missingContentId = R.id.progress;
                            CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings
                                    .findChildViewById(dialogView, R.id.progress);
                            if (progress != null) {
                                missingContentId = R.id.status;
                                MaterialTextView status = (MaterialTextView) ViewBindings.findChildViewById(dialogView, R.id.status);
                                if (status != null) {
                                    missingContentId = R.id.statusRow;
                                    LinearLayoutCompat statusRow = (LinearLayoutCompat) ViewBindings
                                            .findChildViewById(dialogView, R.id.statusRow);
                                    if (statusRow != null) {
                                        NestedScrollView root = (NestedScrollView) dialogView;
                                        binding = new DialogModuleBinding(root, description, error, health,
                                                progress, status, statusRow);
                                        builder.setView(root);
                                        // The positive button gets no listener here. onResume
                                        // attaches the module action (ActionClickListener2 9) to the shown button itself.
                                        return builder.setPositiveButton(R.string.module_test, null)
                                                .setNegativeButton(R.string.module_remove,
                                                        (dialogInterface, which) -> viewModel.remove());
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a content view lookup failed, so a half-built binding is never
                // returned.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingContentId)));
            }
        }
        // Reached when the icon or title view is missing from the title layout.
        throw new NullPointerException("Missing required view with ID: ".concat(titleView.getResources().getResourceName(missingId)));
    }

    @Override
    protected final void initView() {
        TextView description = (MaterialTextView) binding.description;
        int text;
        // Every module has a description string, and the default branch catches only enum
        // constants not listed here.
        switch (selectedModule) {
            case MPV:
                text = R.string.module_description_mpv;
                break;
            case OCR:
                text = R.string.module_description_ocr;
                break;
            case BDJ:
                text = R.string.module_description_bdj;
                break;
            case PYTHON:
                text = R.string.module_description_python;
                break;
            case NODEJS:
                text = R.string.module_description_nodejs;
                break;
            case QUICKJS:
                text = R.string.module_description_quickjs;
                break;
            case THUNDER:
                text = R.string.module_description_thunder;
                break;
            case SILERO:
                text = R.string.module_description_silero;
                break;
            default:
                // The exception carries no message and no cause.
                throw new RuntimeException(null, null);
        }
        description.setText(text);
        // A new load result redraws with that value. A new test result redraws with the latest
        // load result, because bindState reads the test result itself.
        viewModel.loadResult.observe(this, result -> bindState((LoadResult) result));
        viewModel.testResult.observe(this, testResult -> bindState((LoadResult) viewModel.loadResult.getValue()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is set on the shown button itself rather than through the builder, which
        // keeps the dialog from being dismissed when the module action runs.
        Dialog dialog = getDialog();
        View positive;
        // -1 is the positive dialog button
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).isShowing()) {
            positive = ((AlertDialog) dialog).getButton(-1);
        } else {
            positive = null;
        }
        if (positive != null) positive.setOnClickListener(new ActionClickListener2((byte) 9, this));
        // Rebinding here lets bindState update the buttons, a step it skips while the dialog is
        // not yet showing.
        bindState((LoadResult) viewModel.loadResult.getValue());
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroyView() {
        // The observers were registered with this fragment as owner and are removed before the
        // references are nulled, so no late callback can reach bindState with a null binding.
        viewModel.loadResult.removeObservers(this);
        viewModel.testResult.removeObservers(this);
        binding = null;
        viewModel = null;
        super.onDestroyView();
    }

    /**
     * Redraws the status row, progress, health icon, error text and buttons from a load result and
     * the source's current test result. Both values must be non-null. The buttons are updated only
     * while the dialog is showing.
     */
    public final void bindState(LoadResult result) {
        MediaMetadata meta = result.metadata;
        MediaMetadata metadata = result.metadata;
        String version = meta == null ? null : meta.version;
        // A module counts as installed when its metadata carries a version.
        boolean installed = version != null;
        ModuleTestResult testResult = (ModuleTestResult) viewModel.testResult.getValue();
        int statusText = ContentSource.getStatusText(result);
        LoadState state = result.state;
        // While testing, the row shows the test progress text instead of the install status
        int shownText = state == LoadState.TESTING ? ContentSource.getTestingStatusText(metadata) : statusText;
        // statusText, not the testing text, still drives the status row's visibility and the
        // progress description below.
        String status = getString(shownText);
        ((LinearLayoutCompat) binding.statusRow).setVisibility(statusText == R.string.module_not_installed ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.status).setText(version == null
                ? status
                : getString(R.string.module_status_version, status, version));
        ((CircularProgressIndicator) binding.progress).setContentDescription(getString(statusText));
        ((CircularProgressIndicator) binding.progress).setVisibility(result.isInProgress() && state != LoadState.INSTALLING
                ? View.VISIBLE
                : View.GONE);
        // Measures the glyph bounds of the status text so the health icon's baseline lines up with
        // it. For example, an icon height of 24 with bounds top -12 and bottom 2 gives round((24 +
        // 12 - 2) / 2) = 17.
        Rect rect = new Rect();
        String text = ((MaterialTextView) binding.status).getText().toString();
        ((MaterialTextView) binding.status).getPaint().getTextBounds(text, 0, text.length(), rect);
        AppCompatImageView health = (AppCompatImageView) binding.health;
        health.setBaseline(Math.round(1f * (health.getLayoutParams().height - rect.top - rect.bottom) / 2));
        TestOutcome outcome = testResult.outcome;
        boolean healthy = outcome == TestOutcome.PASSED;
        // INVISIBLE rather than GONE keeps the icon's space in the row. The icon is shown only for
        // an installed module whose test passed or failed.
        health.setVisibility(installed && (healthy || outcome == TestOutcome.FAILED) ? View.VISIBLE : View.INVISIBLE);
        health.setImageResource(healthy ? R.drawable.ic_action_check : R.drawable.ic_module_info);
        // Green tint for a passed test, red for every other outcome.
        health.setImageTintList(ColorStateList.valueOf(healthy ? 0xFF388E3C : 0xFFE53935));
        int testText;
        // The cases follow TestOutcome's declaration order, so reordering that enum would change
        // which text is announced.
        switch (testResult.outcome.ordinal()) {
            case 0:
                testText = R.string.module_untested;
                break;
            case 1:
                testText = R.string.module_testing;
                break;
            case 2: {
                RuntimeModule module = viewModel.module;
                // For BDJ and MPV, a pass is described as a ready environment rather than a passed
                // test.
                testText = module != RuntimeModule.BDJ && module != RuntimeModule.MPV
                        ? R.string.module_test_passed
                        : R.string.module_environment_ready;
                break;
            }
            case 3:
                testText = R.string.module_test_failed;
                break;
            default:
                throw new RuntimeException(null, null);
        }
        health.setContentDescription(getString(testText));
        // A load error takes precedence over a test error, and only one of them is shown.
        String error = result.error != null ? result.error : testResult.error;
        ((MaterialTextView) binding.error).setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null) ((MaterialTextView) binding.error).setText(getString(R.string.module_failed, error));
        // meta is non-null here because installed already requires a version from it.
        boolean canRestart = installed && meta.restartRequired;
        boolean installable = metadata != null && metadata.removable && !result.isInProgress() && !result.isPending();
        boolean busy = result.isDownloadable();
        boolean actionVisible = busy || installed;
        Dialog dialog = getDialog();
        View negative;
        // -2 is the negative dialog button
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).isShowing()) {
            negative = ((AlertDialog) dialog).getButton(-2);
        } else {
            negative = null;
        }
        // Before the dialog is showing there are no buttons, so only the views are updated.
        // onResume rebinds once the dialog is shown.
        if (negative == null) return;
        Button positive = null;
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).isShowing()) {
            positive = ((AlertDialog) dialog).getButton(-1);
        }
        negative.setVisibility(installable ? View.VISIBLE : View.GONE);
        positive.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
        // Label priority: download, or update if installed, when the result is downloadable;
        // otherwise restart when the metadata requires it; otherwise test. For example, an
        // installed and downloadable module shows update.
        positive.setText(busy
                ? installed ? R.string.module_update : R.string.module_download
                : canRestart ? R.string.module_restart_action : R.string.module_test);
        // This lets a required restart enable the button even when isActionEnabled is false,
        // provided nothing is in progress or pending.
        boolean restartReady = metadata != null
                && metadata.version != null
                && metadata.restartRequired
                && !result.isInProgress()
                && !result.isPending();
        positive.setEnabled(busy || result.isActionEnabled() || restartReady);
    }
}
