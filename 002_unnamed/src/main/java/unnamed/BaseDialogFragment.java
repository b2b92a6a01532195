/*
 * Base for dialogs that either inflate a ViewBinding or build a MaterialAlertDialog. On the alert
 * path, onCreateDialog runs the three init hooks right after create(). On the binding path,
 * onViewCreated runs them once the root view exists. onStart applies an optional fixed width, and
 * onDestroyView returns focus to the view given through setParentView.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The one base of the app's dialogs. A dialog either shows a binding as its view
 * (createBinding) or builds an alert dialog (createDialog); in both cases initView, initEvent and
 * initData run once its views exist.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // The view that opened the dialog; it takes the focus back when the dialog goes.
    private View parentView;

    /**
     * The default of null makes onCreateView return no view, which leaves the dialog to
     * createDialog.
     */
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * The default of null makes onCreateDialog fall back to DialogFragment's own dialog, which is
     * the path used together with createBinding.
     */
    protected MaterialAlertDialogBuilder createDialog() {
        return null;
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    // A width in pixels for the dialog's window; 0 keeps the theme's width.
    protected int getDialogWidth() {
        return 0;
    }

    /**
     * A helper for createDialog overrides. requireContext throws unless the fragment is attached.
     */
    protected MaterialAlertDialogBuilder createDialogBuilder() {
        return new MaterialAlertDialogBuilder(requireContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = createDialog();
        // On the binding path the hooks are not run here. They wait for onViewCreated, once the
        // binding's root exists.
        if (builder == null) return super.onCreateDialog(savedInstanceState);
        Dialog dialog = builder.create();
        initView();
        initEvent();
        // On the alert path the hooks run here, after create() and before the dialog is returned
        // and shown.
        initData();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewBinding binding = createBinding(inflater, container);
        // With no binding, the fragment has no view of its own, so onViewCreated is not called and
        // the init hooks do not run a second time.
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so both the dialog and its
        // window are checked.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // A positive width such as 600 sets the window to 600 px wide, with a height that wraps
        // its content. A width of 0 or less leaves the theme's size.
        if (window != null && getDialogWidth() > 0) window.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDimAmount(float amount) {
        // Takes effect only once the dialog exists. A call made before then does nothing.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setDimAmount(amount);
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void show(FragmentManager manager) {
        // Uses the subclass's simple name as the fragment tag, so a subclass named ControlDialog
        // is tagged ControlDialog.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Focus goes back after the dialog's views are torn down. When no parent view was set,
        // focus is left to the system.
        if (parentView != null) parentView.requestFocus();
    }
}
