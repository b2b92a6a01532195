/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The constructor stores
 * a byte action id and a target object, and onClick switches on that id, casts the target to the
 * type the matching case expects and calls into it. Ids 0 to 26 each have a case, and every other
 * id finishes a TranslationServicesActivity. Nothing ties the id to the target's type, so a
 * listener built with a mismatched pair throws ClassCastException on its first click. Most cases
 * make a single call, while the audio, danmaku, script-page and sync-mode cases first read stored
 * settings or page state to choose their step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.RestartActivity;
import com.tornerix.android.tv.ui.activity.TranslationServicesActivity;
import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.Task;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Both fields are final and public, so a holder can read which action a listener performs but
 * cannot retarget it after construction.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final byte actionId;
    public final Object target;

    /**
     * No check is made here; a wrong actionId and target pairing surfaces only later, at the cast
     * inside onClick.
     */
    public ActionClickListener2(byte actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with its own return, so no case falls through to the next; the default is
        // last and needs none.
        switch (actionId) {
            case 0: {
                // setActive(false) runs for every audioMode. The mode then picks the reset: 0
                // restores preset mode 0, 1 saves the current EQ config, 2 rewinds and resets the
                // offset slider, and 3 zeroes the effect settings. Any other mode only
                // deactivates.
                AudioEffectController audioController = (AudioEffectController) target;
                audioController.setActive(false);
                int audioMode = audioController.audioMode;
                if (audioMode != 0) {
                    if (audioMode != 1) {
                        if (audioMode != 2) {
                            if (audioMode == 3) {
                                // Mode 3 writes 0 to each numeric effect key, false to loudness
                                // and a channel mask built from (0, 0, 3). The chips, sliders and
                                // loudness switch are refreshed only after all writes, and effects
                                // are reapplied last.
                                Integer defaultValueZero = 0;
                                Prefers.put("audio_stability", defaultValueZero);
                                Prefers.put("audio_dialogue", defaultValueZero);
                                Prefers.put("audio_boost", defaultValueZero);
                                Prefers.put("audio_preamp", defaultValueZero);
                                Prefers.put("audio_loudness", Boolean.FALSE);
                                Prefers.put("audio_center_gain", defaultValueZero);
                                Prefers.put("audio_balance", defaultValueZero);
                                Prefers.put("audio_channel_mode", AudioChannels.mask(0, 0, 3));
                                audioController.updateBandChips();
                                audioController.setupSliders();
                                audioController.bindLoudnessSwitch();
                                audioController.reapplyEffects();
                            }
                        } else {
                            // The rewind needs both a session and command 39 reported as available
                            // by the engine. The offset slider is reset either way, so a click
                            // without a session still clears the offset.
                            if (audioController.hasSession()) {
                                PlayerController playerHolder = audioController.playerHolder;
                                if (playerHolder.engine.isCommandAvailable(39)) {
                                    playerHolder.engine.seekTo(0L);
                                }
                            }
                            audioController.setupOffsetSlider();
                        }
                    } else {
                        // An empty eqConfig makes mode 1 do nothing. Otherwise the config is saved
                        // under the entry AudioPrefs.find(0, eqConfig) returns, and the mode
                        // switches to 13 only while audio_enabled is true, before the preset chips
                        // and band sliders are rebuilt.
                        if (!audioController.eqConfig.isEmpty()) {
                            EqConfig eqConfig = audioController.eqConfig;
                            AudioPrefs.save(eqConfig, AudioPrefs.find(0, eqConfig));
                            if (Prefers.getBoolean("audio_enabled")) {
                                AudioPrefs.setMode(13);
                            }
                            audioController.updatePresetChips();
                            audioController.rebuildBandSliders();
                            audioController.reapplyEffects();
                        }
                    }
                } else {
                    // Mode 0 sets preset mode 0 unconditionally, then refreshes the same views as
                    // mode 1 and reapplies effects.
                    AudioPrefs.setMode(0);
                    audioController.updatePresetChips();
                    audioController.rebuildBandSliders();
                    audioController.reapplyEffects();
                }
                return;
            }
            case 1: {
                // Clear button for a text field. A null editText skips everything. Focus moves to
                // the field only when the clicked view itself holds focus. A null Editable skips
                // the clear, but updateState still runs.
                ClearButtonHolder holder = (ClearButtonHolder) target;
                EditText editText = holder.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (view.hasFocus()) {
                        holder.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    holder.updateState();
                }
                return;
            }
            case 2: {
                // The edit flag is posted under the "result" key before the back stack is popped,
                // so a listener registered for that key on the parent manager receives edit = true
                // as this fragment leaves.
                CollectFragment commandContext = (CollectFragment) target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("edit", true);
                commandContext.getParentFragmentManager().setFragmentResult("result", bundle);
                commandContext.getParentFragmentManager().popBackStack();
                return;
            }
            case 3: {
                DanmakuDialog pickerHolder = (DanmakuDialog) target;
                pickerHolder.picker.launch(new String[]{"*/*"});
                return;
            }
            case 4: {
                DanmakuSettingsHolder danmakuHolder = (DanmakuSettingsHolder) target;
                // mode picks the reset: 0 resets everything, 1 restores both durations and the
                // offset, 2 the fixed setting, and 3 the duration. Each path ends with
                // notifyChanged, and any other mode does nothing.
                int mode = danmakuHolder.mode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode == 3) {
                                DanmakuDefaults.resetDuration();
                                danmakuHolder.refresh();
                                danmakuHolder.updateLabels();
                                danmakuHolder.notifyChanged();
                            }
                        } else {
                            DanmakuDefaults.resetFixed();
                            danmakuHolder.clearCache();
                            danmakuHolder.notifyChanged();
                        }
                    } else {
                        DanmakuDefaults defaults = DanmakuDefaults.DEFAULTS;
                        // Both durations are clamped before saving: duration to 3000..15000 and
                        // fixed duration to 2000..10000. For example, a default duration of 20000
                        // is stored as 15000, and a fixed duration of 500 is stored as 2000. The
                        // offset is then zeroed before apply.
                        long clampedDuration = Math.min(15000L, Math.max(defaults.duration, 3000L));
                        Prefers.put("danmaku_duration", clampedDuration);
                        long clampedFixedDuration = Math.min(10000L, Math.max(defaults.fixedDuration, 2000L));
                        Prefers.put("danmaku_fixed_duration", clampedFixedDuration);
                        danmakuHolder.offset = 0L;
                        danmakuHolder.apply();
                        danmakuHolder.notifyChanged();
                    }
                } else {
                    DanmakuDefaults.resetAll();
                    danmakuHolder.reset();
                    danmakuHolder.notifyChanged();
                }
                return;
            }
            case 5: {
                ListHolder listHolder = (ListHolder) target;
                // The whole click is delegated to the holder's refresh.
                listHolder.refresh();
                return;
            }
            case 6: {
                AdapterHolder adapterHolder = (AdapterHolder) target;
                // A HolderTask built with the holder and id 0 is handed, together with the
                // holder's source, to HolderTask.runAsync.
                HolderTask.runAsync(adapterHolder.source, new HolderTask(adapterHolder, (byte) 0));
                return;
            }
            case 7: {
                // Shares the playback url as plain text through a chooser. A null or empty url
                // skips the share, and any exception from building or starting the chooser is
                // swallowed. The session flag and dispatch below therefore run in every case.
                PlaybackProcessor playbackProcessor = (PlaybackProcessor) target;
                Context contextHolder = playbackProcessor.getContext();
                String title = playbackProcessor.title;
                String url = playbackProcessor.url;
                LinkedHashMap headers = playbackProcessor.headers;
                BaseVideoActivity baseVideoActivity = (BaseVideoActivity) contextHolder;
                if (url != null) {
                    try {
                        if (!url.isEmpty()) {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.addFlags(268435456);
                            intent.putExtra("android.intent.extra.TEXT", url);
                            Bundle bundle2 = new Bundle();
                            // ServiceStopAction with id 4 copies each header entry into bundle2.
                            // The extra_headers bundle is attached even when headers is null, so
                            // the receiver gets an empty bundle instead of none.
                            if (headers != null) {
                                headers.forEach(new ServiceStopAction((byte) 4, bundle2));
                            }
                            intent.putExtra("extra_headers", bundle2);
                            // The title goes under both the title and name keys as CharSequence
                            // extras, and both keys are added even when the title is null.
                            intent.putExtra("title", (CharSequence) title).putExtra("name", (CharSequence) title);
                            intent.setType("text/plain");

                            // The send intent is wrapped by
                            // PlayerIntents.createChooserWithExclusions, and the activity starts
                            // the result instead of the bare intent.
                            Intent intent2 = PlayerIntents.createChooserWithExclusions(intent);
                            baseVideoActivity.startActivity(intent2);
                        }
                    } catch (Exception e) { }
                }
                baseVideoActivity.setSessionFlag(true);
                // Runs after the share attempt whether or not it happened, with all three
                // arguments false.
                playbackProcessor.dispatch(false, false, false);
                return;
            }
            case 8: {
                SubtitleDialogFragment subtitleHolder = (SubtitleDialogFragment) target;
                // Same launch as the danmaku picker: any MIME type is offered.
                subtitleHolder.picker.launch(new String[]{"*/*"});
                return;
            }
            case 9: {
                ModuleStatusDialog moduleStatusDialog = (ModuleStatusDialog) target;
                // The module dialog's action button: ContentSource.performAction holds these steps
                // (restart when ready, disable when downloadable, else start a test).
                if (moduleStatusDialog.viewModel.performAction()) moduleStatusDialog.dismiss();
                return;
            }
            case 10: {
                // Toggles masking on the password field. Masked text becomes plain, and any other
                // state, including no transformation, becomes masked. The caret end is read before
                // the switch and set again after it; a negative end means no selection, so nothing
                // is restored.
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) target;
                TextView editText4 = passwordToggleDelegate.editText;
                if (editText4 != null) {
                    int selectionEnd = editText4.getSelectionEnd();
                    TextView editText5 = passwordToggleDelegate.editText;
                    boolean isMasked = false;
                    if (editText5 != null) {
                        android.text.method.TransformationMethod transformationMethod = editText5.getTransformationMethod();
                        isMasked = transformationMethod instanceof PasswordTransformationMethod;
                    }
                    TextView editText6 = passwordToggleDelegate.editText;
                    if (isMasked) {
                        editText6.setTransformationMethod(null);
                    } else {
                        PasswordTransformationMethod psToken = PasswordTransformationMethod.getInstance();
                        editText6.setTransformationMethod(psToken);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // The icon is refreshed only after the transformation has changed, so it
                    // reflects the new state.
                    passwordToggleDelegate.updateIcon();
                }
                return;
            }
            case 11: {
                MpvScriptPage mpvScriptPage = (MpvScriptPage) target;
                // The page's submit handles the click in full.
                mpvScriptPage.submit();
                return;
            }
            case 12: {
                DetailViewHolder detailViewHolder = (DetailViewHolder) target;
                // Row click on the script page. It does nothing while the view model's flag is set
                // (each queued ExecuteTask below sets it first) or when the row has no position
                // (-1). page.page picks the screen: 0 is the script list, 1 the actions for the
                // chosen script, 3 the add options. Other pages ignore the click here.
                MpvScriptPage page = (MpvScriptPage) detailViewHolder.owner.owner;
                int position = detailViewHolder.getPosition();
                SyncState syncState = page.viewModel;
                SelectionDialog fragment = page.fragment;
                if (syncState.flag) return;
                if (position == -1) return;

                int pageIndex = page.page;
                if (pageIndex == 0) {
                    // Page 0 stores the list row and the chosen script, resets the action row to 0
                    // and moves to page 1. refresh(true) then redraws for the new page.
                    page.listPosition = position;
                    page.editPosition = 0;
                    MpvScript scriptRow = (MpvScript) page.items.get(position);
                    page.selectedScript = scriptRow;
                    page.page = 1;
                    page.refresh(true);
                } else {
                    if (pageIndex == 1) {
                        page.editPosition = position;
                        // actionIds holds one string resource id per row, so the row's label
                        // resource, not its index, decides the action.
                        int resId = (Integer) page.actionIds.get(position);
                        MpvScript item = page.selectedScript;
                        if (resId == R.string.mpv_script_edit_command) {
                            page.showEditor(item.title, item.command);
                        } else if (resId == R.string.mpv_script_rename) {
                            page.page = 2;
                            ((TextInputEditText) page.binding.titleOrPreset01).setText(item.title);
                            page.refresh(true);
                        } else if (resId == R.string.mpv_script_replace) {
                            ResourceUtil.launch(fragment, new LoadTask(page, item.command, (byte) 7));
                        } else if (resId == R.string.mpv_script_delete) {
                            page.execute(new ScriptAction(item, (byte) 0), item.enabled, null);
                        } else if (resId == R.string.mpv_script_status) {
                            page.page = 5;
                            page.refresh(true);
                        } else if (resId != R.string.mpv_script_hide && resId != R.string.mpv_script_show) {
                            if (resId != R.string.mpv_script_move_earlier) {
                                if (resId != R.string.mpv_script_move_later) {
                                    if (resId == R.string.mpv_script_enable || resId == R.string.mpv_script_disable) {
                                        page.execute(new ScriptAction(item, (byte) 2), item.enabled, null);
                                    }
                                } else {
                                    // Move later asks findAdjacent for the next script. With none,
                                    // for example on the last row, nothing runs. A move is queued
                                    // only when no operation holds the flag, and refreshEnabled
                                    // runs in both cases.
                                    boolean earlier = false;
                                    MpvScript adjacent = page.findAdjacent(earlier);
                                    if (adjacent != null) {
                                        ActionCallback move = new ActionCallback(item, adjacent, (byte) 8);
                                        SyncState syncState2 = page.viewModel;
                                        if (!syncState2.flag) {
                                            syncState2.flag = true;
                                            ExecuteTask builder = new ExecuteTask(syncState2, move, null, (byte) 16);
                                            Task.execute(builder);
                                        }
                                        page.refreshEnabled();
                                    }
                                }
                            } else {
                                // Move earlier takes the same steps with the previous script; the
                                // first row has no neighbour, so nothing happens.
                                boolean earlier = true;
                                MpvScript adjacent = page.findAdjacent(earlier);
                                if (adjacent != null) {
                                    ActionCallback move = new ActionCallback(item, adjacent, (byte) 8);
                                    SyncState syncState2 = page.viewModel;
                                    if (!syncState2.flag) {
                                        syncState2.flag = true;
                                        ExecuteTask builder = new ExecuteTask(syncState2, move, null, (byte) 16);
                                        Task.execute(builder);
                                    }
                                    page.refreshEnabled();
                                }
                            }
                        } else {
                            // The flag is set before Task.execute, so a second click arriving
                            // before the task clears it is refused by the guard at the top of this
                            // case.
                            ScriptAction executionAction = new ScriptAction(item, (byte) 1);
                            SyncState syncState2 = page.viewModel;
                            if (!syncState2.flag) {
                                syncState2.flag = true;
                                Task.execute(new ExecuteTask(syncState2, executionAction, null, (byte) 16));
                            }
                            page.refreshEnabled();
                        }
                    } else if (pageIndex == 3) {
                        // Page 3 rows: row 0 loads a script file with no command, row 1 opens a
                        // blank editor, and rows from 2 on map to importNames shifted by two. For
                        // example, row 2 uses importNames[0].
                        if (position == 0) {
                            ResourceUtil.launch(fragment, new LoadTask(page, null, (byte) 7));
                        } else if (position == 1) {
                            page.showEditor("", "");
                        } else {
                            String name = (String) page.importNames.get(position - 2);
                            // "a/b" opens the editor with title "b" and command "script-binding
                            // a/b". A name without a slash keeps the whole name, because indexOf
                            // gives -1 and substring(0) follows.
                            int slash = name.indexOf('/');
                            page.showEditor(name.substring(slash + 1), "script-binding ".concat(name));
                        }
                    }
                }
                return;
            }
            case 13: {
                PlaybackButtonsView playbackButtonsView = (PlaybackButtonsView) target;
                int defaultButtonId = PlaybackButtonsView.MODE_DEFAULT;
                // Opens the selection dialog with a null argument.
                playbackButtonsView.showSelectionDialog(null);
                return;
            }
            case 14: {
                TrackDialog trackDialog = (TrackDialog) target;
                // Each click flips the expanded state, so two clicks return the dialog to where it
                // started.
                boolean expand = !trackDialog.expanded;
                trackDialog.setExpanded(expand);
                return;
            }
            case 15: {
                // Resets track type 1 to automatic selection by clearing its overrides and
                // enabling the type again. This needs a player that reports command 29; otherwise
                // the dialog stays open. Label slot 1 is set to the auto string so the menu
                // matches the new selection.
                TrackRow trackItem = (TrackRow) target;
                TrackDialog dialog = trackItem.dialog;
                PlayerEngine engine = dialog.player;
                if (engine != null) {
                    boolean supports = engine.isCommandAvailable(29);
                    if (supports) {
                        TrackSelectionParameters listener = dialog.player.getTrackSelectionParameters();
                        TrackSelectionParameters tp = listener.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build();
                        dialog.player.setTrackSelectionParameters(tp);
                        LabelHolder labels = dialog.labels;
                        String auto = dialog.getResources().getString(R.string.exo_track_selection_auto);
                        labels.values[1] = auto;
                        dialog.alertDialog.dismiss();
                    }
                }
                return;
            }
            case 16: {
                SpeedHolder speedHolder = (SpeedHolder) target;
                TrackDialog dialog = speedHolder.dialog;
                // Row 0 opens the speed choices, row 1 the track choices, and any other row closes
                // the dialog. anchorView.getClass() throws NullPointerException for a null anchor
                // before select runs.
                int position = speedHolder.getPosition();
                float[] speeds = TrackDialog.SPEEDS;
                View anchorView = dialog.anchor;
                if (position == 0) {
                    SpeedItem speedItem = dialog.speedItem;
                    anchorView.getClass();
                    dialog.select(speedItem, anchorView);
                } else if (position == 1) {
                    TrackRow trackItem = dialog.trackItem;
                    anchorView.getClass();
                    dialog.select(trackItem, anchorView);
                } else {
                    dialog.alertDialog.dismiss();
                }
                return;
            }
            case 17: {
                TrackRow trackItem = (TrackRow) target;
                TrackDialog controller = trackItem.dialog;
                PlayerEngine service = controller.player;
                // Same guard as the reset in case 15: without a player reporting command 29,
                // nothing changes and the dialog stays open.
                if (service != null) {
                    boolean supports = service.isCommandAvailable(29);
                    if (supports) {
                        TrackSelectionParameters listener2 = controller.player.getTrackSelectionParameters();
                        // The text overrides are cleared and only forced text tracks stay
                        // selectable (media3's text "off").
                        TrackSelectionParameters tp2 = listener2.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED).build();
                        controller.player.setTrackSelectionParameters(tp2);
                        controller.alertDialog.dismiss();
                    }
                }
                return;
            }
            case 18: {
                OverflowMenu overflowMenu = (OverflowMenu) target;
                // prepare runs before either animation. A view with neither overflow id gets only
                // the prepare.
                overflowMenu.prepare();
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowMenu.showAnim.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowMenu.hideAnim.start();
                }
                return;
            }
            case 19: {
                SeekHolder seekHolder = (SeekHolder) target;
                seekHolder.onReady();
                return;
            }
            case 20: {
                OptionDialog optionDialog = (OptionDialog) target;
                // Cancels on an outside touch only while the dialog is enabled and showing. The
                // theme's windowCloseOnTouchOutside is read once and cached, with attrsLoaded
                // marking the cache; true is the fallback when the theme has no value, and the
                // TypedArray is recycled right after the read.
                if (optionDialog.enabled && optionDialog.isShowing()) {
                    if (!optionDialog.attrsLoaded) {
                        int[] attrs = new int[]{android.R.attr.windowCloseOnTouchOutside};
                        TypedArray obtainStyledAttributes = optionDialog.getContext().obtainStyledAttributes(attrs);
                        optionDialog.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        optionDialog.attrsLoaded = true;
                    }
                    if (optionDialog.closeOnTouchOutside) {
                        optionDialog.cancel();
                    }
                }
                return;
            }
            case 21: {
                SliderHolder sliderHolder = (SliderHolder) target;
                // Resets the long-press multiplier to 2.0 and sets its slider and label from
                // SliderHolder.defaultValue(). The slider value passes through SliderRow.lookup,
                // while the label shows the formatted default.
                sliderHolder.setMultiplier(2.0f);
                float def = SliderHolder.defaultValue();
                Slider slider = ((SliderRow) sliderHolder.binding.commandOrLongPressSpeed).slider;
                float sliderValue = SliderRow.lookup(slider, def);
                slider.setValue(sliderValue);
                ((SliderRow) sliderHolder.binding.commandOrLongPressSpeed).label.setText(SliderHolder.format(def));
                sliderHolder.update(false);
                PlayerController controller2 = sliderHolder.controller;
                boolean ready = controller2.isReady();
                // The speed slider and its labels are refreshed from the controller only when it
                // is not ready.
                if (!ready) {
                    // The speed row takes the controller's current speed. The label is set from
                    // the raw speed, and the slider from the value lookup returns for it.
                    float speed = controller2.getSpeed();
                    sliderHolder.value = speed;
                    SliderRow slot = (SliderRow) sliderHolder.binding.tabGroupOrSpeedSlider;
                    SliderRow vs = (SliderRow) sliderHolder.binding.tabGroupOrSpeedSlider;

                    String s1 = SliderHolder.format(speed);
                    slot.label.setText(s1);

                    Pattern pattern = SliderRow.pattern;

                    Slider slider2 = vs.slider;
                    float formatted = SliderRow.lookup(slider2, sliderHolder.value);
                    slider2.setValue(formatted);

                    String s2 = SliderHolder.format(sliderHolder.value);
                    vs.label.setText(s2);
                }
                return;
            }
            case 22: {
                SearchField searchField = (SearchField) target;
                // The field's current text is converted to a String and passed to the static
                // SearchField.apply, so an empty field passes "".
                String text2 = searchField.input.getText().toString();
                SearchField.apply(text2);
                return;
            }
            case 23: {
                // Cycle to the next sync mode, wrapping back to the first one
                SyncModeDialog dialog2 = (SyncModeDialog) target;
                // The stored mode is clamped to 0..2 both before and after stepping. With three
                // cast modes, 0 goes to 1, 1 to 2, and 2 equals length - 1, so it wraps to 0. With
                // two modes, 1 wraps to 0, while 2 steps to 3 and is clamped back to 2.
                int currentMode = (int) Math.min(2L, Math.max((long) Prefers.getInt("sync_mode"), 0L));
                int nextMode = currentMode + 1;
                int len = dialog2.castModes.length();
                boolean resetSync = currentMode == len - 1;
                if (resetSync) {
                    nextMode = 0;
                }
                int clamp = (int) Math.min(2L, Math.max(nextMode, 0L));
                Prefers.put("sync_mode", clamp);
                // The icon is redrawn after the new mode is stored.
                dialog2.refreshSyncIcon();
                return;
            }
            case 24: {
                TranslationTrackController translationTrackController = (TranslationTrackController) target;
                // audioMode picks which PlayerAction is built: id 3 when true, id 4 otherwise.
                // requireNonNull throws before anything runs if no session is attached. The action
                // runs only for the current session, but a non-null translationDialog is told done
                // either way.
                boolean isFixed = translationTrackController.audioMode;
                PlayerController playerController = translationTrackController.session;
                Objects.requireNonNull(playerController);
                Runnable action;
                if (isFixed) {
                    action = new PlayerAction(playerController, (byte) 3);
                } else {
                    action = new PlayerAction(playerController, (byte) 4);
                }
                boolean isReady = translationTrackController.isCurrentSession();
                if (isReady) {
                    action.run();
                }
                ItemCallback callback = translationTrackController.translationDialog;
                if (callback != null) {
                    callback.onDone();
                }
                return;
            }
            case 25: {
                AutoSortController autoSortController = (AutoSortController) target;
                // The controller's own autoSortItem is passed back to it as the selection.
                autoSortController.onAutoSortSelected(autoSortController.autoSortItem);
                return;
            }
            case 26: {
                TranslationServiceDialog translationServiceDialog = (TranslationServiceDialog) target;
                // The dialog's positive button: TranslationServiceDialog.save holds these steps (a
                // valid setting is saved, the change is posted once and the dialog closes).
                translationServiceDialog.save();
                return;
            }
            // Any id outside 0..26 lands here, negative bytes included, and finishes the target
            // activity.
            default:
                ((TranslationServicesActivity) target).finish();
        }
    }
}
