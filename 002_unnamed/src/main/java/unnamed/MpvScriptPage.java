/*
 * Runs a multi-page dialog for managing mpv scripts or, in command mode, command buttons: the
 * integer page decides which views are visible and which rows the shared recycler adapter lists.
 * onViewCreated restores state from the fragment arguments or the saved bundle, wires listeners
 * and calls refresh. Every later page change sets page and calls refresh again, which rebuilds the
 * heading, visibility, labels and rows, then ends in refreshEnabled and updateStatus. Changes run
 * as background tasks through Task.execute, gated by the view model's flag so only one is started
 * at a time, and refreshEnabled disables input while that flag is set. onSaveState writes the keys
 * onViewCreated reads, and onDestroyView drops the binding, after which refresh and refreshEnabled
 * return without doing anything.
 */
package unnamed;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.ComponentDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.github.ralmelia.utils.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.json.JSONException;

public final class MpvScriptPage {

    public final SelectionDialog fragment;
    public final ActivityResultLauncher<String[]> scriptsModel;
    /**
     * Added to the dialog's back dispatcher in onViewCreated; refreshEnabled turns it on while a
     * task is running or whenever the page is not the list page.
     */
    public final DismissListener refreshCallback;
    /**
     * Removed from the status view's callbacks in onDestroyView, before the binding is cleared.
     */
    public final DeathTask refreshRunnable;
    /**
     * String resource ids of the rows on the action page, in row order; every refresh clears it,
     * so an index maps to a row only while page is 1.
     */
    public final ArrayList actionIds = new ArrayList();
    public SettingDialogBinding2 binding;
    public SyncState viewModel;
    public AdapterNotifier adapter;
    /**
     * Starts as the shared empty list; importNames begins as the same list and is later replaced
     * with the action names listed on the add page.
     */
    public List items = Collections.EMPTY_LIST;
    public List importNames = items;
    public MpvScript selectedScript;
    /**
     * spacing records the value the current decoration was built with; refresh swaps decorations
     * only when the resource value differs, and resetting it to -1 at setup and teardown makes the
     * next refresh compare against a fresh value.
     */
    public GridSpacingItemDecoration decoration;
    public int spacing = -1;
    // 0 script list, 1 script actions, 2 rename, 3 add menu, 4 command editor, 5 script status
    public int page;
    /**
     * Set by refresh to the index of the selected script in the list; saved and restored with
     * editPosition.
     */
    public int listPosition;
    public int editPosition;
    /**
     * Which list tab is shown; onViewCreated forces it to false in command mode.
     */
    public boolean automatic;
    /**
     * True when the player controller reports mode 0; hides the tabs, swaps in command strings and
     * makes submit require a known command.
     */
    public boolean commandMode;
    public String replaceName;

    public MpvScriptPage(SelectionDialog fragment) {
        super();
        this.refreshCallback = new DismissListener((byte) 3, this);
        this.refreshRunnable = new DeathTask((byte) 16, this);
        this.fragment = fragment;
        Contract contract = new Contract((byte) 2);
        // Registration happens in the constructor because AndroidX only allows
        // registerForActivityResult before the fragment reaches the created state.
        this.scriptsModel = fragment.registerForActivityResult(contract, new ImportCallback((byte) 22, this));
    }

    public final boolean isListPage() {
        return this.page == 0;
    }

    /**
     * Handles the primary button. Returns at once while a task is running. Page 2 renames, page 4
     * adds or edits; any other page starts an add: the automatic tab launches LoadTask, command
     * mode opens a blank editor, and otherwise the add menu opens.
     */
    public final void submit() {
        if (this.viewModel.flag) {
            return;
        }

        int page = this.page;
        if (page == 2) {
            String title = ((TextInputEditText) this.binding.titleOrPreset01).getText().toString();
            MpvScript script = this.selectedScript;
            // The rename task goes straight to Task.execute with no ReloadAction, unlike edits
            // sent through execute.
            ActionCallback action = new ActionCallback(script, title, (byte) 7);
            SyncState model = this.viewModel;
            if (!model.flag) {
                model.flag = true;
                Task.execute(new ExecuteTask(model, action, null, (byte) 16));
            }

            this.refreshEnabled();
            return;
        }

        if (page == 4) {
            String title = ((TextInputEditText) this.binding.titleOrPreset01).getText().toString();
            String command = ((TextInputEditText) this.binding.commandOrLongPressSpeed).getText().toString();
            // In command mode the typed command must resolve through MpvScripts.findCommand; if it
            // does not, a notice is shown and nothing is saved.
            if (this.commandMode && MpvScripts.findCommand(command) == null) {
                Notify.show(R.string.exo_command_unsupported);
                return;
            }

            MpvScript script = this.selectedScript;
            // A null selection means the editor was opened for a new entry, since the add path
            // clears selectedScript before calling showEditor.
            if (script == null) {
                ActionCallback action = new ActionCallback(title, command, (byte) 9);
                SyncState model = this.viewModel;
                if (!model.flag) {
                    model.flag = true;
                    Task.execute(new ExecuteTask(model, action, null, (byte) 16));
                }

                this.refreshEnabled();
                return;
            }

            // Existing entries go through execute with command false and no list message.
            this.execute(new EditCallback(script, title, command, (byte) 11), false, null);
            return;
        }

        if (this.automatic) {
            LoadTask loadTask = new LoadTask(this, null, (byte) 7);
            ResourceUtil.launch(this.fragment, loadTask);
            return;
        }

        // Clearing the selection marks the following editor or add-menu flow as creating a new
        // entry.
        this.selectedScript = null;
        if (this.commandMode) {
            this.showEditor("", "");
            return;
        }

        this.page = 3;
        this.refresh(true);
    }

    /**
     * Order matters: commandMode must be known before automatic is read, because command mode
     * forces automatic off. The selected script is looked up in loadItems(automatic), so it is
     * found only on the restored tab. The view model and adapter must exist before the final
     * refresh.
     */
    public final void onViewCreated(SettingDialogBinding2 binding, Bundle savedInstanceState) {
        this.binding = binding;
        PlayerController service = this.getService();
        this.commandMode = service != null && service.getMode() == 0;
        SelectionDialog fragment = this.fragment;
        ViewModelProvider modelProvider = new ViewModelProvider(fragment);
        KClass kotlinClass = JvmClassMappingKt.getKotlinClass(SyncState.class);
        String qualifiedName = kotlinClass.getQualifiedName();
        if (qualifiedName != null) {
            // The key copies ViewModelProvider's default key format, so this returns the same
            // SyncState instance get(Class) would. Because a ViewModel outlives configuration
            // changes, a running task's flag survives recreation.
            this.viewModel = modelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, SyncState.class);
            // Rows are replaced wholesale on each refresh, so the item animator is removed on the
            // next line.
            AdapterNotifier optionAdapter = this.adapter = new AdapterNotifier(this);
            ((CustomRecyclerView) this.binding.itemsOrPreset08).setAdapter(optionAdapter);
            ((CustomRecyclerView) this.binding.itemsOrPreset08).setItemAnimator(null);
            // Reset so the next refresh adds the decoration to the newly created recycler.
            this.decoration = null;
            this.spacing = -1;
            ((TextInputEditText) this.binding.titleOrPreset01).setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
            ((TextInputEditText) this.binding.commandOrLongPressSpeed).setFilters(new InputFilter[] { new InputFilter.LengthFilter(1024) });
            BaseBundle args;
            // First creation reads the fragment arguments; recreation reads the bundle written by
            // onSaveState under the same keys.
            if (savedInstanceState == null) {
                args = fragment.requireArguments();
            }
            else {
                args = savedInstanceState;
            }

            this.page = args.getInt("page", 0);
            this.automatic = args.getBoolean("automatic");
            if (this.commandMode) {
                this.automatic = false;
            }

            this.replaceName = args.getString("replace");
            this.listPosition = args.getInt("listPosition");
            this.editPosition = args.getInt("editPosition");
            String selectedId = args.getString("selected");
            this.selectedScript = null;
            // The loop does not break, so if two scripts share an id the last one wins.
            for (MpvScript script : (List<MpvScript>) this.loadItems(this.automatic)) {
                if (script.id.equals(selectedId)) {
                    this.selectedScript = script;
                }
            }

            MpvScript selected = this.selectedScript;
            // Only on first creation does a selected id open the action page and adopt the
            // script's own tab; for example, arguments selecting an automatic script give
            // automatic true and page 1. On recreation the saved page is kept.
            if (selected != null && savedInstanceState == null) {
                this.automatic = selected.automatic;
                this.page = 1;
            }

            // Pages 1, 2 and 5 read the selected script's title in refresh, so without a selection
            // they fall back to the list.
            if (selected == null && (this.page == 1 || this.page == 2 || this.page == 5)) {
                this.page = 0;
            }

            // Command mode has no add menu, rename or status page.
            if (this.commandMode && (this.page == 3 || this.page == 2 || this.page == 5)) {
                this.page = 0;
            }

            ((TextInputEditText) this.binding.titleOrPreset01).setText(args.getString("draft", selected == null ? "" : selected.title));
            ((TextInputEditText) this.binding.commandOrLongPressSpeed).setText(args.getString("command", ""));
            // Observes the view model's lock with the view lifecycle, so observation stops when
            // the view is destroyed.
            this.viewModel.lock.observe(fragment.getViewLifecycleOwner(), new Task2((byte) 11, this));
            SettingDialogBinding2 views = this.binding;
            MaterialButtonToggleGroup tabGroup = (MaterialButtonToggleGroup) views.tabGroupOrSpeedSlider;
            tabGroup.addOnButtonCheckedListener(new ToggleListener((byte) 3, this));
            ((MaterialButton) this.binding.primaryOrResetButton).setOnClickListener(new ActionClickListener2((byte) 11, this));
            ((TextInputEditText) this.binding.titleOrPreset01).setOnEditorActionListener(new EditorActionListener((byte) 5, this));
            ((TextInputEditText) this.binding.commandOrLongPressSpeed).setOnEditorActionListener(new EditorActionListener((byte) 5, this));
            // The back callback is attached only when the dialog is a ComponentDialog.
            Dialog dialog = fragment.getDialog();
            if (dialog instanceof ComponentDialog) {
                ((ComponentDialog) dialog).getOnBackPressedDispatcher().addCallback(fragment.getViewLifecycleOwner(), this.refreshCallback);
            }

            // The keyboard is restarted only when the restored page is not the list page.
            this.refresh(!this.isListPage());
            return;
        }

        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    /**
     * Callers set selectedScript first; null makes submit on page 4 add a new entry instead of
     * editing.
     */
    public final void showEditor(String title, String command) {
        ((TextInputEditText) this.binding.titleOrPreset01).setText(title);
        ((TextInputEditText) this.binding.commandOrLongPressSpeed).setText(command);
        this.page = 4;
        this.refresh(true);
    }

    /**
     * Does nothing once the binding is cleared or the fragment is no longer added. restartInput is
     * passed in but not read here; the editing pages always restart input.
     */
    public final void refresh(boolean restartInput) {
        if (this.binding == null) {
            return;
        }

        SelectionDialog fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }

        TextView heading = (MaterialTextView) this.binding.headingOrPreset04;
        int page = this.page;
        String title;
        // Pages 1, 2 and 5 take the selected script's title, page 4 takes the script title or the
        // add-command label, page 3 the add label, and anything else the list label.
        if (page != 1 && page != 2) {
            if (page == 3) {
                title = fragment.getString(R.string.mpv_script_add_button);
            }
            else if (page == 4) {
                MpvScript script = this.selectedScript;
                title = script == null ? fragment.getString(R.string.mpv_script_add_command) : script.title;
            }
            else if (page != 5) {
                title = fragment.getString(this.commandMode ? R.string.exo_command_buttons : R.string.mpv_script_buttons);
            }
            else {
                title = this.selectedScript.title;
            }
        }
        else {
            title = this.selectedScript.title;
        }

        heading.setText(title);
        ((MaterialButtonToggleGroup) this.binding.tabGroupOrSpeedSlider).setVisibility(this.isListPage() && !this.commandMode ? 0 : 8);
        if (this.isListPage() && !this.commandMode) {
            SettingDialogBinding2 views = this.binding;
            ((MaterialButtonToggleGroup) views.tabGroupOrSpeedSlider)
                    .check(((MaterialButton) (this.automatic ? views.tabAutomaticOrSkipSilenceRow : views.tabButtonsOrSkipSilenceSwitch)).getId());
        }

        ((TextInputLayout) this.binding.commandInputOrPreset02).setHint(fragment.getString(this.commandMode ? R.string.exo_command : R.string.mpv_script_command));
        // The primary button is shown on the list, rename and editor pages; elsewhere it uses 4
        // (INVISIBLE) rather than GONE, so it keeps its layout space.
        boolean showPrimary = this.page == 0 || this.page == 2 || this.page == 4;
        ((MaterialButton) this.binding.primaryOrResetButton).setVisibility(showPrimary ? 0 : 4);
        View primaryButton = (MaterialButton) this.binding.primaryOrResetButton;
        int nextFocusId;
        // Focus moves down to the checked tab on the list page, to the title field on editing
        // pages, and nowhere (-1) otherwise.
        if (this.isListPage() && !this.commandMode) {
            SettingDialogBinding2 views = this.binding;
            nextFocusId = ((MaterialButton) (this.automatic ? views.tabAutomaticOrSkipSilenceRow : views.tabButtonsOrSkipSilenceSwitch)).getId();
        }
        else {
            nextFocusId = this.page == 2 || this.page == 4 ? R.id.title : -1;
        }

        primaryButton.setNextFocusDownId(nextFocusId);
        TextView primaryText = (MaterialButton) this.binding.primaryOrResetButton;
        // The list page shows Add, or Import on the automatic tab; editing pages show the positive
        // label; other pages keep Add on a hidden button.
        int primaryLabel = R.string.mpv_script_add;
        if (this.page != 0) {
            if (this.page == 2 || this.page == 4) {
                primaryLabel = R.string.dialog_positive;
            }
        }
        else if (this.automatic) {
            primaryLabel = R.string.mpv_script_import;
        }

        primaryText.setText(primaryLabel);
        this.refreshEnabled();
        // The action page uses its own spacing resource; every other page shares the script item
        // spacing.
        int itemSpacing = fragment.getResources().getInteger(this.page == 1 ? R.integer.playback_action_spacing : R.integer.mpv_script_item_spacing);
        if (this.spacing != itemSpacing) {
            GridSpacingItemDecoration oldDecoration = this.decoration;
            if (oldDecoration != null) {
                ((CustomRecyclerView) this.binding.itemsOrPreset08).removeItemDecoration(oldDecoration);
            }

            this.spacing = itemSpacing;
            GridSpacingItemDecoration newDecoration;
            // A spacing of zero means no decoration is added at all.
            if (itemSpacing == 0) {
                newDecoration = null;
            }
            else {
                newDecoration = new GridSpacingItemDecoration(1, itemSpacing);
            }

            this.decoration = newDecoration;
            if (newDecoration != null) {
                ((CustomRecyclerView) this.binding.itemsOrPreset08).addItemDecoration(newDecoration);
            }
        }

        int topPadding;
        // Only the action page drops the recycler's top padding.
        if (this.page == 1) {
            topPadding = 0;
        }
        else {
            topPadding = fragment.getResources().getDimensionPixelSize(R.dimen.playback_dialog_spacing);
        }

        View recycler = (CustomRecyclerView) this.binding.itemsOrPreset08;
        recycler.setPaddingRelative(recycler.getPaddingStart(), topPadding,
                ((CustomRecyclerView) this.binding.itemsOrPreset08).getPaddingEnd(),
                ((CustomRecyclerView) this.binding.itemsOrPreset08).getPaddingBottom());
        boolean editing = this.page == 2 || this.page == 4;
        // The keyboard is hidden only when leaving a form that is still visible.
        if (!editing && ((NestedScrollView) this.binding.formOrPreset06).getVisibility() == 0) {
            ResourceUtil.hideKeyboard((TextInputEditText) this.binding.titleOrPreset01);
        }

        ((NestedScrollView) this.binding.formOrPreset06).setVisibility(editing ? 0 : 8);
        ((TextInputLayout) this.binding.commandInputOrPreset02).setVisibility(this.page == 4 ? 0 : 8);
        ((NestedScrollView) this.binding.statusScrollOrPreset07).setVisibility(this.page == 5 ? 0 : 8);
        ((CustomRecyclerView) this.binding.itemsOrPreset08).setVisibility(!editing && this.page != 5 ? 0 : 8);
        ArrayList rows = new ArrayList();
        ArrayList actionIds = this.actionIds;
        actionIds.clear();
        int currentPage = this.page;
        if (currentPage == 0) {
            // The list page reloads scripts on every refresh and records the selected script's
            // index as listPosition.
            this.items = this.loadItems(this.automatic);
            PlayerController service = this.getService();
            for (int i = 0; i < this.items.size(); i++) {
                MpvScript script = (MpvScript) this.items.get(i);
                MpvScript selected = this.selectedScript;
                if (selected != null && script.id.equals(selected.id)) {
                    this.listPosition = i;
                }

                // Detail starts with the enabled or disabled label, then adds " · " segments:
                // hidden (buttons tab only), command (outside command mode only) and failed
                // (automatic tab with ERROR status).
                String detail = fragment.getString(script.enabled ? R.string.mpv_script_enabled : R.string.mpv_script_disabled);
                if (!this.automatic && script.hidden) {
                    detail = detail + " \u00b7 " + fragment.getString(R.string.mpv_script_hidden);
                }

                if (!this.commandMode && script.isCommand()) {
                    detail = detail + " \u00b7 " + fragment.getString(R.string.mpv_script_command);
                }

                ScriptStatus status;
                // Status is looked up only on the automatic tab and only when the engine is an
                // MpvPlayerEngine.
                if (this.automatic && service != null) {
                    String scriptId = script.id;
                    PlayerEngine engine = service.engine;
                    if (engine instanceof MpvPlayerEngine) {
                        status = ((MpvPlayerEngine) engine).scripts.getScriptStatus(scriptId);
                    }
                    else {
                        status = null;
                    }
                }
                else {
                    status = null;
                }

                if (status != null && status.state == ScriptState.ERROR) {
                    detail = detail + " \u00b7 " + fragment.getString(R.string.mpv_script_failed);
                }

                rows.add(new ActionItem(script.title, detail));
            }
        }
        else if (currentPage == 1) {
            // Move actions appear only on the buttons tab and only when findAdjacent finds a
            // neighbour in the non-automatic list.
            if (!this.commandMode) {
                actionIds.add(Integer.valueOf(R.string.mpv_script_status));
            }

            if (this.selectedScript.isCommand()) {
                actionIds.add(Integer.valueOf(R.string.mpv_script_edit_command));
            }
            else {
                actionIds.add(Integer.valueOf(R.string.mpv_script_rename));
                actionIds.add(Integer.valueOf(R.string.mpv_script_replace));
            }

            if (!this.automatic) {
                actionIds.add(Integer.valueOf(this.selectedScript.hidden ? R.string.mpv_script_show : R.string.mpv_script_hide));
                if (this.findAdjacent(true) != null) {
                    actionIds.add(Integer.valueOf(R.string.mpv_script_move_earlier));
                }

                if (this.findAdjacent(false) != null) {
                    actionIds.add(Integer.valueOf(R.string.mpv_script_move_later));
                }
            }

            actionIds.add(Integer.valueOf(this.selectedScript.enabled ? R.string.mpv_script_disable : R.string.mpv_script_enable));
            actionIds.add(Integer.valueOf(R.string.mpv_script_delete));
            // Each action row uses its action's string as title and an empty detail.
            for (Integer actionId : (ArrayList<Integer>) actionIds) {
                rows.add(new ActionItem(fragment.getString(actionId.intValue()), ""));
            }
        }
        else if (currentPage == 3) {
            // The two fixed rows come first, so the service action names in importNames follow
            // them in row order.
            rows.add(new ActionItem(fragment.getString(R.string.mpv_script_import), fragment.getString(R.string.mpv_script_import_detail)));
            rows.add(new ActionItem(fragment.getString(R.string.mpv_script_command), fragment.getString(R.string.mpv_script_command_detail)));
            try {
                PlayerController service = this.getService();
                List names;
                if (service == null) {
                    names = Collections.EMPTY_LIST;
                }
                else {
                    names = service.getActions();
                }

                this.importNames = names;
                for (String name : (List<String>) names) {
                    rows.add(new ActionItem(name, fragment.getString(R.string.mpv_script_action)));
                }
            }
            catch (JSONException e) {
                Notify.show(ResourceUtil.format(R.string.mpv_script_error, e.getMessage()));
            }
        }

        ((MaterialTextView) this.binding.emptyOrPreset03).setVisibility(this.isListPage() && rows.isEmpty() ? 0 : 8);
        ((MaterialTextView) this.binding.emptyOrPreset03).setText(this.automatic ? R.string.mpv_script_auto_empty : R.string.mpv_script_empty);
        AdapterNotifier optionAdapter = this.adapter;
        // The old range is removed and the new one inserted instead of diffed; data is emptied
        // before notifying the removal so the adapter's count matches each notification.
        ArrayList oldRows = (ArrayList) optionAdapter.data;
        int oldSize = oldRows.size();
        if (oldSize > 0) {
            optionAdapter.data = new ArrayList();
            optionAdapter.notifyItemRangeRemoved(0, oldSize);
        }

        optionAdapter.data = rows;
        if (!rows.isEmpty()) {
            optionAdapter.notifyItemRangeInserted(0, rows.size());
        }

        if (editing) {
            // 5 is EditorInfo.IME_ACTION_NEXT, so the editor's title moves on to the command
            // field; 6 is IME_ACTION_DONE for rename. restartInput makes the keyboard pick up the
            // changed options.
            int imeOptions = this.page == 4 ? 5 : 6;
            ((TextInputEditText) this.binding.titleOrPreset01).setImeOptions(imeOptions);
            ((TextInputEditText) this.binding.titleOrPreset01).requestFocus();
            ((TextInputEditText) this.binding.titleOrPreset01).getContext().getSystemService(InputMethodManager.class).restartInput((TextInputEditText) this.binding.titleOrPreset01);
        }


        this.updateStatus();
    }

    /**
     * Works only on the status page. The state ordinal picks a label, and a non-empty message
     * follows after a blank line; for example, ordinal 2 with message "m" yields the failed label,
     * "\n\n", then "m". A missing selection, service or mpv engine shows the no-status label.
     */
    public final void updateStatus() {
        if (this.page != 5) {
            return;
        }

        PlayerController service = this.getService();
        MpvScript selected = this.selectedScript;
        ScriptStatus status;
        if (selected != null && service != null) {
            String scriptId = selected.id;
            PlayerEngine engine = service.engine;
            if (engine instanceof MpvPlayerEngine) {
                status = ((MpvPlayerEngine) engine).scripts.getScriptStatus(scriptId);
            }
            else {
                status = null;
            }
        }
        else {
            status = null;
        }

        int stateText;
        if (status == null) {
            stateText = R.string.mpv_script_no_status;
        }
        else {
            switch (status.state.ordinal()) {
                case 0: {
                    stateText = R.string.mpv_script_running;
                    break;
                }
                case 1: {
                    stateText = R.string.mpv_script_done;
                    break;
                }
                case 2: {
                    stateText = R.string.mpv_script_failed;
                    break;
                }
                case 3: {
                    stateText = R.string.mpv_script_timeout;
                    break;
                }
                case 4: {
                    stateText = R.string.mpv_script_loading;
                    break;
                }
                case 5: {
                    stateText = R.string.mpv_script_loaded;
                    break;
                }
                default: {
                    // Any ordinal above 5 throws.
                    throw new RuntimeException(null, null);
                }
            }
        }

        String label = this.fragment.getString(stateText);
        String message;
        if (status == null) {
            message = "";
        }
        else {
            message = status.message;
        }

        ((MaterialTextView) this.binding.statusOrPreset05).setText(!message.isEmpty() ? label + "\n\n" + message : label);
    }

    /**
     * In command mode no service is used, so no ReloadAction follows the task. If a task is
     * already running the new one is dropped without notice; refreshEnabled then updates the
     * controls for the current flag.
     */
    public final void execute(Callable<?> task, boolean command, String listMessage) {
        PlayerController service = this.commandMode ? null : this.getService();
        SyncState model = this.viewModel;
        ReloadAction reload = service == null ? null : new ReloadAction(service, command, listMessage, (byte) 3);
        if (!model.flag) {
            model.flag = true;
            Task.execute(new ExecuteTask(model, task, reload, (byte) 16));
        }

        this.refreshEnabled();
    }

    /**
     * Returns a controller only when hosted by a BaseVideoActivity whose playbackService is set;
     * callers treat null as no player.
     */
    public final PlayerController getService() {
        FragmentActivity host = this.fragment.getActivity();
        if (host instanceof BaseVideoActivity) {
            PlaybackService playbackService = ((BaseVideoActivity) host).playbackService;
            if (playbackService == null) {
                return null;
            }

            return playbackService.playerController;
        }

        return null;
    }

    /**
     * Keys mirror what onViewCreated reads; the selection is saved as its id, and the draft and
     * command text only while the view exists.
     */
    public final void onSaveState(Bundle outState) {
        outState.putInt("page", this.page);
        outState.putBoolean("automatic", this.automatic);
        outState.putString("replace", this.replaceName);
        MpvScript selected = this.selectedScript;
        outState.putString("selected", selected == null ? null : selected.id);
        outState.putInt("listPosition", this.listPosition);
        outState.putInt("editPosition", this.editPosition);
        if (this.binding != null) {
            outState.putString("draft", ((TextInputEditText) this.binding.titleOrPreset01).getText().toString());
            outState.putString("command", ((TextInputEditText) this.binding.commandOrLongPressSpeed).getText().toString());
        }
    }

    /**
     * Turns off the back callback, clears tab listeners and detaches the adapter before clearing
     * the binding, which makes later refresh calls return early.
     */
    public final void onDestroyView() {
        if (this.binding != null) {
            ((MaterialTextView) this.binding.statusOrPreset05).removeCallbacks(this.refreshRunnable);
        }

        this.refreshCallback.setEnabled(false);
        ((MaterialButtonToggleGroup) this.binding.tabGroupOrSpeedSlider).clearOnButtonCheckedListeners();
        ((CustomRecyclerView) this.binding.itemsOrPreset08).setAdapter(null);
        this.binding = null;
        this.decoration = null;
        this.spacing = -1;
        this.adapter = null;
    }

    /**
     * The back callback stays on while busy or off the list page. Every input is disabled while
     * the flag is set, and recycler children are handled one by one because ViewGroup.setEnabled
     * does not reach child views.
     */
    public final void refreshEnabled() {
        if (this.binding == null) {
            return;
        }

        boolean callbackEnabled = this.viewModel.flag || !this.isListPage();
        this.refreshCallback.setEnabled(callbackEnabled);
        ((MaterialButton) this.binding.primaryOrResetButton).setEnabled(!this.viewModel.flag);
        for (int i = 0; i < ((MaterialButtonToggleGroup) this.binding.tabGroupOrSpeedSlider).getChildCount(); ++i) {
            ((MaterialButtonToggleGroup) this.binding.tabGroupOrSpeedSlider).getChildAt(i).setEnabled(!this.viewModel.flag);
        }

        ((CustomRecyclerView) this.binding.itemsOrPreset08).setEnabled(!this.viewModel.flag);
        for (int i = 0; i < ((CustomRecyclerView) this.binding.itemsOrPreset08).getChildCount(); ++i) {
            ((CustomRecyclerView) this.binding.itemsOrPreset08).getChildAt(i).setEnabled(!this.viewModel.flag);
        }

        ((TextInputEditText) this.binding.titleOrPreset01).setEnabled(!this.viewModel.flag);
        ((TextInputEditText) this.binding.commandOrLongPressSpeed).setEnabled(!this.viewModel.flag);
    }

    /**
     * Scans the buttons-tab list for the selected id and returns the neighbour at index -1 or +1.
     * For [a, b, c] with b selected, earlier gives a and later gives c; with a selected, earlier
     * targets -1 and yields null, as does an id that is not found.
     */
    public final MpvScript findAdjacent(boolean earlier) {
        List scripts = this.loadItems(false);
        int index = 0;
        while (index < scripts.size()) {
            if (((MpvScript) scripts.get(index)).id.equals(this.selectedScript.id)) {
                int target = index + (earlier ? -1 : 1);
                if (target < 0 || target >= scripts.size()) {
                    break;
                }

                return (MpvScript) scripts.get(target);
            }

            ++index;
        }

        return null;
    }

    /**
     * Reads every script; on a JSON failure it shows a notice with command or script wording and
     * continues with an empty list.
     */
    public final List loadItems(boolean automatic) {
        Collection scripts;
        try {
            // getAll() may throw JSONException without declaring it
            if (false) {
                throw (JSONException) null;
            }

            scripts = MpvScripts.getAll();
        }
        catch (JSONException e) {
            Notify.show(ResourceUtil.format(this.commandMode ? R.string.exo_command_error : R.string.mpv_script_error, e.getMessage()));
            scripts = Collections.EMPTY_LIST;
        }

        // PredicateFilter keeps the scripts matching the requested tab; the result is a new list
        // each call.
        return (List) scripts.stream().filter(new PredicateFilter(this, automatic, (byte) 1)).collect(Collectors.toList());
    }
}
