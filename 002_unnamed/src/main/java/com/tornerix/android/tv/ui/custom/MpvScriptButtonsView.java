/*
 * A horizontal strip of focusable buttons for mpv scripts that starts out GONE. On attach it
 * listens for preference changes, builds its buttons from ScriptStore and subscribes its observer
 * to the host's event source; a change to the "mpv_scripts" preference rebuilds the buttons. The
 * first button opens the script dialog, and each later button stands for one script that is
 * neither hidden nor internal. Each rebuild ends with linkFocusChain, which wires the strip's ends
 * to neighbouring views. Detach undoes each step and leaves the strip GONE.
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

import com.tornerix.android.tv.R;

import java.util.List;

import org.json.JSONException;

import unnamed.Res;
import unnamed.LiveHost;
import unnamed.ScriptLongClickListener;
import unnamed.MainClickListener;
import unnamed.ScriptClickListener;
import unnamed.ScriptDialogFragment;
import unnamed.EventSource;
import unnamed.FragmentRegistry;
import unnamed.HostActivity;
import unnamed.ScriptObserver;
import unnamed.FragmentUtil;
import unnamed.Prefs;
import unnamed.ScriptItem;
import unnamed.ScriptStore;

public final class MpvScriptButtonsView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The same instance is passed to observe and to removeObserver, so it must not be replaced
     * while attached.
     */
    public final ScriptObserver observer = new ScriptObserver((byte) 10, this);

    /**
     * Kept so detach removes the observer from the same source it was added to; it is null when
     * the host is not a LiveHost.
     */
    public EventSource observable;

    public MpvScriptButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
    }

    /**
     * Unwraps ContextWrapper layers until a HostActivity is found; returns null if none is in the
     * chain, so callers must check.
     */
    public final HostActivity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof HostActivity) break;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof HostActivity ? (HostActivity) context : null;
    }

    public final TextView addButton(String label) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_mpv_script_button, this, false);
        textView.setText(label);
        // A generated id is needed because focus links here and in neighbouring views refer to
        // buttons by id.
        textView.setId(View.generateViewId());
        textView.setNextFocusDownId(textView.getId());
        addView(textView);
        return textView;
    }

    public final void showScriptDialog(String focusId) {
        HostActivity activity = findActivity();
        if (activity == null) return;
        FragmentRegistry fragmentManager = activity.getSupportFragmentManager();
        // Does nothing if state is already saved or a dialog with this tag is showing, so repeated
        // clicks never stack dialogs.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag("mpv_scripts") != null) return;
        FragmentUtil.prepare(activity);
        ScriptDialogFragment fragment = new ScriptDialogFragment();
        Bundle args = new Bundle();
        args.putString("selected", focusId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, "mpv_scripts");
    }

    public final void rebuildButtons() {
        View focused = getFocusedChild();
        // The script id tag is read before the views are removed so focus can return to the same
        // script afterwards.
        Object focusedId = focused == null ? null : focused.getTag();
        removeAllViews();
        TextView popupButton = addButton(getContext().getString(R.string.mpv_script_buttons));
        popupButton.setOnClickListener(new MainClickListener((byte) 10, this));
        try {
            List<ScriptItem> scripts = ScriptStore.getScripts();
            for (ScriptItem entry : scripts) {
                boolean hidden = entry.hidden;
                boolean enabled = entry.enabled;
                String label = entry.name;
                if (hidden || entry.internal) continue;
                TextView button = addButton(label);
                button.setAlpha(enabled ? 1.0f : 0.5f);
                if (!enabled) button.setContentDescription(label + " · " + getContext().getString(R.string.mpv_script_disabled));
                button.setTag(entry.id);
                button.setOnClickListener(new ScriptClickListener(this, entry, (byte) 15));
                button.setOnLongClickListener(new ScriptLongClickListener(this, entry, (byte) 1));
            }
        } catch (JSONException e) {
            // getScripts failed, so the strip holds only the popup button, which carries the error
            // for accessibility.
            popupButton.setContentDescription(Res.getString(R.string.mpv_script_error, e));
        }
        linkFocusChain();
        // Focus is restored only if a child had it; the untagged popup button, or a script that no
        // longer exists, sends focus to the popup button.
        if (focused != null) (focusedId == null ? popupButton : findViewWithTag(focusedId) != null ? findViewWithTag(focusedId) : popupButton).requestFocus();
    }

    // Connects the first and last buttons to the neighbouring views for D-pad navigation
    public final void linkFocusChain() {
        boolean visible = getVisibility() == View.VISIBLE;
        View first = getChildAt(DEFAULT_INDEX);
        View last = getChildAt(getChildCount() - 1);
        View leftTarget = getRootView().findViewById(getNextFocusLeftId());
        View rightTarget = getRootView().findViewById(getNextFocusRightId());
        if (leftTarget != null) {
            first.setNextFocusLeftId(leftTarget.getId());
            // With left view L and right view R: when visible, L goes right to the first button
            // and R goes left to the last; when not visible, L points straight to R and R straight
            // to L, skipping the strip.
            leftTarget.setNextFocusRightId(visible ? first.getId() : getNextFocusRightId());
        }
        if (rightTarget != null) {
            last.setNextFocusRightId(rightTarget.getId());
            rightTarget.setNextFocusLeftId(visible ? last.getId() : getNextFocusLeftId());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Prefs.get().registerOnSharedPreferenceChangeListener(this);
        rebuildButtons();
        // Only a LiveHost supplies an event source; the activity is passed as the lifecycle owner.
        if (findActivity() instanceof LiveHost activity) (observable = activity.observable).observe(activity, observer);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (observable != null) observable.removeObserver(observer);
        observable = null;
        // Hiding before relinking makes the neighbours skip over the detached strip.
        setVisibility(GONE);
        linkFocusChain();
        Prefs.get().unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("mpv_scripts".equals(key)) rebuildButtons();
    }
}
