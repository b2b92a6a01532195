/*
 * Builds a dialog whose title is entry type of the config_type array and fills its fields from the
 * current config of that type. On OK it looks up the Config for the trimmed URL and type, names
 * it, saves it and passes the saved config to a callback. The show overloads differ only in the
 * fragment manager that hosts the dialog. That manager decides the callback: a parent fragment
 * that implements ConfigCallback, otherwise the activity. The paste button puts the clipboard's
 * first item, as text, into the URL field.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.databinding.DialogConfigBinding;

/**
 * Asks for a config's name and URL (http(s) or file) and hands the config to the opening fragment
 * or activity, a ConfigCallback. type: 0 VOD, 1 live, 2 wallpaper. The current config of the type fills the
 * fields.
 */
public class ConfigDialog extends BaseDialogFragment {

    public int type;
    public DialogConfigBinding binding;

    public static ConfigDialog show(FragmentActivity activity, int type) {
        return show(activity.getSupportFragmentManager(), type);
    }

    // Opened by a fragment that is a ConfigCallback, the config goes to that fragment.
    public static ConfigDialog show(Fragment parent, int type) {
        return show(parent.getChildFragmentManager(), type);
    }

    /**
     * type travels in the arguments so a recreated dialog still knows it.
     */
    private static ConfigDialog show(FragmentManager manager, int type) {
        ConfigDialog dialog = new ConfigDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(manager);
        return dialog;
    }

    @Override
    protected MaterialAlertDialogBuilder createDialog() {
        // Read back from the arguments, the only state a recreated fragment gets; for example,
        // type 1 takes the second title from config_type.
        type = requireArguments().getInt("type");
        binding = DialogConfigBinding.inflate(getLayoutInflater());
        return createDialogBuilder().setTitle(getResources().getStringArray(R.array.config_type)[type]).setView(binding.getRoot()).setPositiveButton(android.R.string.ok, (dialog, which) -> confirm()).setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    protected void initView() {
        // Any type other than 0 or 1 reads WallSettings.
        Config current = type == 0 ? Settings.instance.getCurrent() : type == 1 ? Repository.instance.getCurrent() : WallSettings.instance.getCurrent();
        binding.choose.setHint(R.string.config_name);
        binding.input.setHint(R.string.config_url);
        binding.paste.setText(R.string.config_paste);
        binding.name.setText(current.getName());
        binding.url.setText(current.getUrl());
    }

    @Override
    protected void initEvent() {
        binding.paste.setOnClickListener(view -> {
            ClipData clip = ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            // coerceToText also turns a URI or intent clip item into text; an empty clipboard
            // leaves the field unchanged.
            if (clip != null && clip.getItemCount() > 0) binding.url.setText(clip.getItemAt(0).coerceToText(requireContext()));
        });
    }

    private void confirm() {
        String url = binding.url.getText() == null ? "" : binding.url.getText().toString().trim();
        // With an empty URL nothing is saved; the positive button still closes the dialog.
        if (TextUtils.isEmpty(url)) return;
        Config config = Config.find(url, type);
        config.setName(binding.name.getText() == null ? "" : binding.name.getText().toString().trim());
        // With no parent fragment that implements ConfigCallback, the activity must implement it.
        ConfigCallback callback = getParentFragment() instanceof ConfigCallback ? (ConfigCallback) getParentFragment() : (ConfigCallback) requireActivity();
        // The callback receives the object that save returns.
        callback.setConfig(config.save());
    }
}
