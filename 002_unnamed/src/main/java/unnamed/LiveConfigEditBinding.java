/*
 * Bundles the views of the live config edit screen: the name, url, epg, ua, referer and headers
 * inputs each with its TextInputLayout, the save, cancel, interval and advanced buttons, the
 * autoRefresh switch, the advanced group and the title. The constructor only stores views already
 * found; it looks nothing up and checks nothing for null. getRoot returns the outer
 * LinearLayoutCompat.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

// Binding of activity_live_config_edit.
public final class LiveConfigEditBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialButton advanced;
    public final LinearLayoutCompat advancedGroup;
    public final MaterialSwitch autoRefresh;
    public final MaterialButton cancel;
    public final TextInputEditText epg;
    /**
     * Each input comes as a pair: the edit text holds the value, and its TextInputLayout is the
     * Material wrapper that shows the hint and any error text.
     */
    public final TextInputLayout epgLayout;
    public final TextInputEditText headers;
    public final TextInputLayout headersLayout;
    public final MaterialButton interval;
    public final TextInputEditText name;
    public final TextInputLayout nameLayout;
    public final TextInputEditText referer;
    public final TextInputLayout refererLayout;
    public final MaterialButton save;
    public final MaterialTextView title;
    public final TextInputEditText ua;
    public final TextInputLayout uaLayout;
    public final TextInputEditText url;
    public final TextInputLayout urlLayout;

    /**
     * Arguments are positional and many share a type, so swapping two edit texts or two layouts
     * still compiles but binds the wrong view to a field.
     */
    public LiveConfigEditBinding(LinearLayoutCompat root, MaterialButton advanced, LinearLayoutCompat advancedGroup, MaterialSwitch autoRefresh, MaterialButton cancel, TextInputEditText epg, TextInputLayout epgLayout, TextInputEditText headers, TextInputLayout headersLayout, MaterialButton interval, TextInputEditText name, TextInputLayout nameLayout, TextInputEditText referer, TextInputLayout refererLayout, MaterialButton save, MaterialTextView title, TextInputEditText ua, TextInputLayout uaLayout, TextInputEditText url, TextInputLayout urlLayout) {
        this.root = root;
        this.advanced = advanced;
        this.advancedGroup = advancedGroup;
        this.autoRefresh = autoRefresh;
        this.cancel = cancel;
        this.epg = epg;
        this.epgLayout = epgLayout;
        this.headers = headers;
        this.headersLayout = headersLayout;
        this.interval = interval;
        this.name = name;
        this.nameLayout = nameLayout;
        this.referer = referer;
        this.refererLayout = refererLayout;
        this.save = save;
        this.title = title;
        this.ua = ua;
        this.uaLayout = uaLayout;
        this.url = url;
        this.urlLayout = urlLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
