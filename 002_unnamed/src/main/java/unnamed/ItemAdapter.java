/*
 * Feeds a RecyclerView list in one of three modes fixed by the constructor used: viewType 0 shows
 * config entries for a ConfigSource2, 1 shows the live sources held by Repository for a
 * LiveDialog, and 2 shows subtitle search results for a SubtitleSearchDialog. The same viewType
 * byte drives getItemCount, onCreateViewHolder and onBindViewHolder, so every row of one adapter
 * uses the same layout and binding type. Subtitle results arrive through addItems, which appends
 * and notifies only the inserted range. The editMode flag is read at bind time, so a change shows
 * only on rows bound afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.SubtitleSearchItem;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerBaseAdapter {
    /**
     * Mode selector set once per constructor; 0 and 1 pick the config and live branches, and any
     * other value takes the subtitle branches.
     */
    public final byte viewType;
    public final ItemCallback callback;
    /**
     * Read only in onBindViewHolder: when true it hides the config delete action, shows the live
     * boot and password actions, and prefixes subtitle rows with their service name.
     */
    public boolean editMode;
    public List items;

    /**
     * Live mode binds to the list Repository.instance.getLives() returns at construction; the
     * adapter does not fetch it again later.
     */
    public ItemAdapter(LiveDialog liveDialog) {
        this.viewType = (byte) 1;
        this.callback = liveDialog;
        this.items = Repository.instance.getLives();
    }

    public ItemAdapter(ConfigSource2 configSource2) {
        this.viewType = (byte) 0;
        this.callback = configSource2;
    }

    /**
     * Subtitle mode starts with an empty ArrayList, because addItems and the subtitle bind branch
     * both cast items to ArrayList.
     */
    public ItemAdapter(SubtitleSearchDialog subtitleSearchDialog) {
        this.viewType = (byte) 2;
        this.callback = subtitleSearchDialog;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        List list;
        switch (viewType) {
            case 0:
                list = this.items;
                return list.size();
            case 1:
                list = this.items;
                return list.size();
            default:
                list = (ArrayList) this.items;
                return list.size();
        }
    }

    /**
     * Appends subtitle results. items is cast to ArrayList before the null check, so it must be an
     * ArrayList even when list is null or empty; such input then returns with no notification. The
     * old size is taken before addAll and becomes the start of the inserted range: with 3 rows and
     * 2 new results, notifyItemRangeInserted(3, 2) is sent.
     */
    public final void addItems(List list) {
        ArrayList arrayList = (ArrayList) this.items;
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = arrayList.size();
        arrayList.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @Override
    public final BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch reads the adapter's own viewType field, not the parameter, so the
        // per-position view type passed in by the RecyclerView never changes which layout is
        // inflated.
        switch (this.viewType) {
            case 0:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_config, parent, false);
                // i holds the ID of the child currently being looked up, so the failure message
                // below names the first required child that was absent.
                int i = R.id.delete;
                DialogActionView dialogActionView = (DialogActionView) ViewBindings.findChildViewById(inflate, R.id.delete);
                if (dialogActionView != null) {
                    i = R.id.text;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.text);
                    if (materialButton != null) {
                        return new ConfigViewHolder(new ConfigBinding((LinearLayoutCompat) inflate, dialogActionView, materialButton, (byte) 6));
                    }
                }
                // Reached when either child is missing; the message is built from the resource
                // name of the ID left in i.
                Checks.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                return null;
            case 1:
                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live, parent, false);
                // Same pattern as the config case, checking boot, then pass, then text, with i2
                // tracking the ID being looked up.
                int i2 = R.id.boot;
                DialogActionView dialogActionView2 = (DialogActionView) ViewBindings.findChildViewById(inflate2, R.id.boot);
                if (dialogActionView2 != null) {
                    i2 = R.id.pass;
                    DialogActionView dialogActionView3 = (DialogActionView) ViewBindings.findChildViewById(inflate2, R.id.pass);
                    if (dialogActionView3 != null) {
                        i2 = R.id.text;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate2, R.id.text);
                        if (materialButton2 != null) {
                            return new LiveViewHolder(new DialogBinding((LinearLayoutCompat) inflate2, dialogActionView2, dialogActionView3, materialButton2, (byte) 0));
                        }
                    }
                }
                Checks.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                return null;
            default:
                View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subtitle, parent, false);
                // The subtitle layout's root is itself the text view, so it is cast once and
                // passed as both the root and the text of the binding.
                if (inflate3 != null) {
                    MaterialTextView materialTextView = (MaterialTextView) inflate3;
                    return new SubtitleViewHolder(this, new ItemBinding(materialTextView, materialTextView, (byte) 6));
                }
                Checks.fail("rootView");
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(BaseHolder holder, int position) {
        switch (viewType) {
            case 0:
                ConfigViewHolder configViewHolder = (ConfigViewHolder) holder;
                Config config = (Config) items.get(position);
                ConfigBinding binding = configViewHolder.binding;
                binding.button.setText(config.getDesc());
                // Both config listeners receive the same config; the trailing byte is the only
                // difference between the button listener and the delete listener.
                binding.button.setOnClickListener(new ConfigClickListener(this, config, (byte) 0));
                // The delete action is visible only while editMode is false.
                binding.delete.setVisibility(editMode ? View.GONE : View.VISIBLE);
                binding.delete.setOnClickListener(new ConfigClickListener(this, config, (byte) 1));
                break;
            case 1:
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                Live live = (Live) items.get(position);
                DialogBinding dialogBinding = liveViewHolder.binding;
                dialogBinding.button.setText(live.getName());
                MaterialButton materialButton = dialogBinding.button;
                // Selection follows live.isSelected() on every bind, replacing whatever state a
                // recycled view carried.
                materialButton.setSelected(live.isSelected());
                dialogBinding.firstAction.setImageResource(live.getBootIcon());
                dialogBinding.secondAction.setImageResource(live.getPassIcon());
                DialogActionView dialogActionView = dialogBinding.firstAction;
                boolean isBoot = live.isBoot();
                // Accessibility text combines the toggle hint with the action name and the current
                // on or off state, so it stays in step with the icon set just above; the password
                // action below follows the same rule.
                dialogActionView.setContentDescription(ResourceUtil.formatString(R.string.dialog_action_toggle_hint, ResourceUtil.getString(R.string.dialog_action_live_boot), ResourceUtil.getString(isBoot ? R.string.setting_on : R.string.setting_off)));
                DialogActionView dialogActionView2 = dialogBinding.secondAction;
                boolean isPass = live.isPass();
                dialogActionView2.setContentDescription(ResourceUtil.formatString(R.string.dialog_action_toggle_hint, ResourceUtil.getString(R.string.dialog_action_live_password), ResourceUtil.getString(isPass ? R.string.setting_on : R.string.setting_off)));
                // The boot and password actions appear only while editMode is true.
                dialogBinding.firstAction.setVisibility(editMode ? View.VISIBLE : View.GONE);
                dialogBinding.secondAction.setVisibility(editMode ? View.VISIBLE : View.GONE);
                materialButton.setOnClickListener(new ClickListener(this, live, (byte) 13));
                // The position captured at bind time is handed to the listener together with the
                // live item.
                dialogBinding.firstAction.setOnClickListener(new LiveSelectListener(this, position, live, (byte) 0));
                dialogBinding.secondAction.setOnClickListener(new LiveSelectListener(this, position, live, (byte) 1));
                dialogBinding.firstAction.setOnLongClickListener(new LiveLongClickListener(this, live, (byte) 0));
                dialogBinding.secondAction.setOnLongClickListener(new LiveLongClickListener(this, live, (byte) 1));
                break;
            default:
                SubtitleViewHolder subtitleViewHolder = (SubtitleViewHolder) holder;
                ItemBinding itemBinding = subtitleViewHolder.binding;
                SubtitleSearchItem subtitleSearchItem = (SubtitleSearchItem) ((ArrayList) items).get(position);
                Sample service = (Sample) subtitleSearchItem.getService();
                String text = subtitleSearchItem.getName();
                // With editMode on and a service present, a result named "a.srt" is shown as the
                // service's name string, then " · ", then "a.srt"; otherwise the plain name is
                // shown.
                if (editMode && service != null) {
                    text = subtitleViewHolder.context.getResources().getString(service.nameResId) + " · " + text;
                }
                itemBinding.text.setText(text);
                // Cleared on every bind so a recycled view does not keep a selected state from an
                // earlier row.
                itemBinding.text.setSelected(false);
                break;
        }
    }
}
