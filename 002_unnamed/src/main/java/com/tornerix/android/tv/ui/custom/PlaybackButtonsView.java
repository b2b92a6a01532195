/*
 * Horizontal row of playback buttons: a mode button first, then one button per mpv script from
 * MpvScripts. While attached it listens for "mpv_scripts" preference changes and rebuilds the row
 * on each change. It also registers buttonListener with the host activity's buttonSource when the
 * host is a PlaybackHost. Detach undoes both and hides the row. rebuildButtons restores focus by
 * tag, and linkFocus wires D-pad left/right between the end buttons and the neighbours named by
 * this view's own next-focus ids.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Prefers;

import org.json.JSONException;

import unnamed.ButtonListener;
import unnamed.ButtonSource;
import unnamed.DialogUtils;
import unnamed.ModeClickListener;
import unnamed.MpvScript;
import unnamed.MpvScripts;
import unnamed.PlaybackHost;
import unnamed.ScriptClickListener;
import unnamed.ScriptLongClickListener;
import unnamed.ResourceUtil;
import unnamed.SelectionDialog;

public final class PlaybackButtonsView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int MODE_DEFAULT = 0;

    // LongClickDispatcher case 2 reads it before setState; it holds nothing.
    public static int flags;

    /**
     * The same instance must be passed to register and unregister, so it is created once per view.
     */
    public final ButtonListener buttonListener = new ButtonListener((byte) 11, this);

    public ButtonSource buttonSource;

    /**
     * Starts at -1, not MODE_DEFAULT, so the first rebuild lists every visible script unfiltered
     * under the mpv label.
     */
    public int mode = -1;

    public PlaybackButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Starts hidden; linkFocus reads this visibility to decide whether neighbours skip the
        // row.
        setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Prefers.getPrefers().registerOnSharedPreferenceChangeListener(this);
        // Runs before host registration, so buttons exist before buttonListener can receive
        // anything.
        rebuildButtons();
        if (findHost() instanceof PlaybackHost playbackHost) {
            buttonSource = playbackHost.buttonSource;
            buttonSource.register(playbackHost, buttonListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // buttonSource stays null when the host was not a PlaybackHost, hence the check.
        if (buttonSource != null) buttonSource.unregister(buttonListener);
        buttonSource = null;
        setVisibility(GONE);
        // Runs after hiding, so the outer neighbours now point at each other past the row.
        linkFocus();
        Prefers.getPrefers().unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!"mpv_scripts".equals(key)) return;
        rebuildButtons();
    }

    public final void rebuildButtons() {
        boolean showExoButtons = mode == MODE_DEFAULT;
        // Captured before removeAllViews, which drops the focused child along with the rest.
        View focusedChild = getFocusedChild();
        Object focusedTag = focusedChild == null ? null : focusedChild.getTag();
        removeAllViews();
        // The mode button is always child 0, and its label follows the mode.
        TextView buttonView = createButton(getContext().getString(showExoButtons ? R.string.exo_command_buttons : R.string.mpv_script_buttons));
        buttonView.setOnClickListener(new ModeClickListener((byte) 11, this));
        try {
            for (MpvScript entry : MpvScripts.getAll()) {
                // Hidden and automatic scripts are skipped in both modes.
                if (entry.hidden || entry.automatic) continue;
                // In exo mode only available scripts that can be resolved are listed.
                if (!showExoButtons || entry.isValid() && MpvScripts.findCommand(entry.command) != null) addScriptButton(entry);
            }
        } catch (JSONException e) {
            // Buttons added before the parse failure stay, and the mode button's description
            // carries the error message.
            buttonView.setContentDescription(ResourceUtil.format(showExoButtons ? R.string.exo_command_error : R.string.mpv_script_error, e.getMessage()));
        }
        linkFocus();
        if (focusedChild != null) {
            // An untagged focused child (the mode button) or a script that vanished in the rebuild
            // sends focus to the mode button.
            View focusTarget = focusedTag == null ? buttonView : findViewWithTag(focusedTag);
            (focusTarget == null ? buttonView : focusTarget).requestFocus();
        }
    }

    public final void addScriptButton(MpvScript entry) {
        String scriptName = entry.title;
        TextView buttonView = createButton(scriptName);
        // Disabled scripts stay listed but at half opacity, with the disabled text appended to the
        // description.
        buttonView.setAlpha(entry.enabled ? 1.0F : 0.5F);
        if (!entry.enabled) buttonView.setContentDescription(scriptName + " \u00b7 " + getContext().getString(R.string.mpv_script_disabled));
        // The script id is the tag rebuildButtons uses to restore focus after a rebuild.
        buttonView.setTag(entry.id);
        buttonView.setOnClickListener(new ScriptClickListener(this, entry, (byte) 19));
        buttonView.setOnLongClickListener(new ScriptLongClickListener(this, entry, (byte) 1));
    }

    public final @Nullable AppCompatActivity findHost() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an AppCompatActivity is found; any other base
        // context gives null.
        while (context instanceof ContextWrapper contextWrapper && !(context instanceof AppCompatActivity)) {
            context = contextWrapper.getBaseContext();
        }
        return context instanceof AppCompatActivity host ? host : null;
    }

    public final TextView createButton(@NonNull String label) {
        // Inflated without attaching so the result can be cast to TextView; addView below attaches
        // it.
        TextView buttonView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_mpv_script_button, this, false);
        buttonView.setText(label);
        // A fresh id lets linkFocus and the outer neighbours refer to this button.
        buttonView.setId(View.generateViewId());
        // Pointing down at itself keeps the down key on the button.
        buttonView.setNextFocusDownId(buttonView.getId());
        addView(buttonView);
        return buttonView;
    }

    public final void linkFocus() {
        boolean visible = getVisibility() == VISIBLE;
        View firstChild = getChildAt(0);
        View lastChild = getChildAt(getChildCount() - 1);
        // The row's own next-focus ids name its outer neighbours. An unset id finds nothing, and
        // that side is left alone.
        View leftTarget = getRootView().findViewById(getNextFocusLeftId());
        View rightTarget = getRootView().findViewById(getNextFocusRightId());
        if (leftTarget != null) {
            firstChild.setNextFocusLeftId(leftTarget.getId());
            // When visible, the left neighbour's right move goes to the first button; when hidden,
            // it goes straight to the row's right neighbour.
            leftTarget.setNextFocusRightId(visible ? firstChild.getId() : getNextFocusRightId());
        }
        if (rightTarget != null) {
            lastChild.setNextFocusRightId(rightTarget.getId());
            rightTarget.setNextFocusLeftId(visible ? lastChild.getId() : getNextFocusLeftId());
        }
    }

    public final void showSelectionDialog(@Nullable String title) {
        AppCompatActivity host = findHost();
        if (host == null) return;
        FragmentManager fm = host.getSupportFragmentManager();
        // Showing is skipped after state is saved, where a commit would fail, and when a dialog
        // under this tag already exists.
        if (fm.isStateSaved() || fm.findFragmentByTag("playback_buttons") != null) return;
        DialogUtils.dismissAll(host);
        SelectionDialog dialog = new SelectionDialog();
        Bundle args = new Bundle();
        // The title reaches the dialog as the "selected" argument and may be null.
        args.putString("selected", title);
        dialog.setArguments(args);
        dialog.show(fm, "playback_buttons");
    }

    // A script button's long press (LongClickDispatcher case 2): the script manager on that script.
    public final void setState(@Nullable String state) {
        // Nothing is stored; this only forwards to showSelectionDialog.
        showSelectionDialog(state);
    }

}
