/*
 * Backs a list of sites in which each row has a name button plus search and change toggles. The
 * constructor copies each site from Settings that is not hidden, and binding reads rows from that
 * copy. The searchVisible and changeVisible flags decide which toggles are shown and whether the
 * name button can be used; clicks go to listener objects built with this adapter, the row's site
 * and a byte that picks the toggle.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public final class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SiteListener listener;
    /**
     * Filled once in the constructor, so sites hidden or added in Settings afterwards are not
     * reflected here.
     */
    public final ArrayList sites = new ArrayList();
    public boolean searchVisible;
    public boolean changeVisible;

    public SiteAdapter(SiteListener siteListener) {
        this.listener = siteListener;
        for (Site site : Settings.instance.getSites()) {
            if (!site.isHide()) {
                this.sites.add(site);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i2 tracks the ID currently being looked up, so the exception names the first missing
        // child; if the search view is absent, the message names R.id.search.
        int i2 = R.id.change;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_site, viewGroup, false);
        DialogActionView dialogActionView = (DialogActionView) ViewBindings.findChildViewById(view, R.id.change);
        if (dialogActionView != null) {
            i2 = R.id.search;
            DialogActionView dialogActionView2 = (DialogActionView) ViewBindings.findChildViewById(view, R.id.search);
            if (dialogActionView2 != null) {
                i2 = R.id.text;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.text);
                if (materialButton != null) {
                    return new SiteHolder(new DialogBinding((LinearLayoutCompat) view, dialogActionView, dialogActionView2, materialButton, (byte) 1));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        boolean enabled;
        SiteHolder siteHolder = (SiteHolder) viewHolder;
        Site site = (Site) this.sites.get(i);
        // The button is disabled only while search toggles are shown and change toggles are not:
        // searchVisible true with changeVisible false disables it, while both true keep it
        // enabled.
        if (this.searchVisible && !this.changeVisible) {
            enabled = false;
        } else {
            enabled = true;
        }
        DialogBinding dialogBinding = siteHolder.binding;
        MaterialButton materialButton = dialogBinding.button;
        materialButton.setText(site.getName());
        // firstAction holds the change toggle and secondAction the search toggle, matching the
        // order the views were passed to DialogBinding.
        DialogActionView dialogActionView = dialogBinding.firstAction;
        DialogActionView dialogActionView2 = dialogBinding.secondAction;
        materialButton.setEnabled(enabled);
        materialButton.setFocusable(enabled);
        // A disabled button never shows as selected, even for the selected site.
        materialButton.setSelected(enabled && site.isSelected());
        dialogActionView2.setImageResource(site.isSearchable() ? R.drawable.ic_site_search : R.drawable.ic_site_block);
        dialogActionView.setImageResource(site.isChangeable() ? R.drawable.ic_site_change : R.drawable.ic_site_block);
        // Each content description combines the action name with its current on or off state, so a
        // screen reader announces the toggle's setting.
        dialogActionView2.setContentDescription(ResourceUtil.format(R.string.dialog_action_toggle_hint, ResourceUtil.getString(R.string.dialog_action_site_search), ResourceUtil.getString(site.isSearchable() ? R.string.setting_on : R.string.setting_off)));
        dialogActionView.setContentDescription(ResourceUtil.format(R.string.dialog_action_toggle_hint, ResourceUtil.getString(R.string.dialog_action_site_change), ResourceUtil.getString(site.isChangeable() ? R.string.setting_on : R.string.setting_off)));
        // 0 and 8 are View.VISIBLE and View.GONE, so hidden toggles take no space in the row.
        dialogActionView2.setVisibility(this.searchVisible ? 0 : 8);
        dialogActionView.setVisibility(this.changeVisible ? 0 : 8);
        materialButton.setOnClickListener(new ClickListener(this, site, (byte) 20));
        // Byte 0 goes with the search toggle and 1 with the change toggle; the bind-time position
        // i is passed along with the site.
        dialogActionView2.setOnClickListener(new SiteActionListener(this, i, site, (byte) 0));
        dialogActionView.setOnClickListener(new SiteActionListener(this, i, site, (byte) 1));
        dialogActionView2.setOnLongClickListener(new SiteActionLongListener(this, site, (byte) 0));
        dialogActionView.setOnLongClickListener(new SiteActionLongListener(this, site, (byte) 1));
    }

    @Override
    public final int getItemCount() {
        return this.sites.size();
    }
}
