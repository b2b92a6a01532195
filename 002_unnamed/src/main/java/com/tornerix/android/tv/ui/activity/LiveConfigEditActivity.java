/*
 * Edit screen for one config's name, URL and LiveSourceOptions. An intent id of 0, or an id whose
 * config is not found, starts from a newly created config. Otherwise the stored config and its
 * options fill the fields. Options live in sourceOptions while the screen is open, and the
 * interval button text and its enabled state are derived from it and from the auto-refresh switch.
 * The advanced group with UA, referer and headers collapses and expands through advancedVisible
 * and updateAdvancedVisibility.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.LiveSourceOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import com.tornerix.android.tv.ui.base.BaseActivity;
import unnamed.EditClickListener;
import unnamed.LiveConfigEditBinding;
import unnamed.ToggleListener;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class LiveConfigEditActivity extends BaseActivity {

    /**
     * Selectable refresh intervals in minutes, from 1 minute up to 2880 (two days); each is a
     * whole number of days, hours or minutes for formatInterval.
     */
    public static final long[] INTERVAL_MINUTES = new long[]{1, 5, 15, 30, 60, 120, 240, 360, 480, 720, 1440, 2880};

    public LiveConfigEditBinding binding;
    public Config config;
    public LiveSourceOptions sourceOptions;
    /**
     * 0 marks a new config; any other value is the id looked up with Config.find.
     */
    public int editId;
    /**
     * Whether the UA/referer/headers group is expanded; updateAdvancedVisibility must run after
     * changing it for the view to follow.
     */
    public boolean advancedVisible;

    @Override
    public final ViewBinding getBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_live_config_edit, null, false);
        // Ids are set before each lookup so the exception can name the first absent view. The
        // scroll view is checked but not kept in the binding.
        int id = R.id.advanced;
        // On a missing child view the block is left and its id reported.
        missing:
        {
            MaterialButton advanced = (MaterialButton) ViewBindings.findChildViewById(view, R.id.advanced);
            if (advanced == null) break missing;
            id = R.id.advancedGroup;
            LinearLayoutCompat advancedGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.advancedGroup);
            if (advancedGroup == null) break missing;
            id = R.id.autoRefresh;
            MaterialSwitch autoRefresh = (MaterialSwitch) ViewBindings.findChildViewById(view, R.id.autoRefresh);
            if (autoRefresh == null) break missing;
            id = R.id.cancel;
            MaterialButton cancel = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancel);
            if (cancel == null) break missing;
            id = R.id.epg;
            TextInputEditText epg = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.epg);
            if (epg == null) break missing;
            id = R.id.epgLayout;
            TextInputLayout epgLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.epgLayout);
            if (epgLayout == null) break missing;
            id = R.id.headers;
            TextInputEditText headers = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.headers);
            if (headers == null) break missing;
            id = R.id.headersLayout;
            TextInputLayout headersLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.headersLayout);
            if (headersLayout == null) break missing;
            id = R.id.interval;
            MaterialButton interval = (MaterialButton) ViewBindings.findChildViewById(view, R.id.interval);
            if (interval == null) break missing;
            id = R.id.name;
            TextInputEditText name = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.name);
            if (name == null) break missing;
            id = R.id.nameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.nameLayout);
            if (nameLayout == null) break missing;
            id = R.id.referer;
            TextInputEditText referer = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.referer);
            if (referer == null) break missing;
            id = R.id.refererLayout;
            TextInputLayout refererLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.refererLayout);
            if (refererLayout == null) break missing;
            id = R.id.save;
            MaterialButton save = (MaterialButton) ViewBindings.findChildViewById(view, R.id.save);
            if (save == null) break missing;
            id = R.id.scroll;
            if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll) == null) break missing;
            id = R.id.title;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title == null) break missing;
            id = R.id.ua;
            TextInputEditText ua = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.ua);
            if (ua == null) break missing;
            id = R.id.uaLayout;
            TextInputLayout uaLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.uaLayout);
            if (uaLayout == null) break missing;
            id = R.id.url;
            TextInputEditText url = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.url);
            if (url == null) break missing;
            id = R.id.urlLayout;
            TextInputLayout urlLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.urlLayout);
            if (urlLayout == null) break missing;
            return binding = new LiveConfigEditBinding((LinearLayoutCompat) view, advanced, advancedGroup, autoRefresh, cancel, epg, epgLayout, headers, headersLayout, interval, name, nameLayout, referer, refererLayout, save, title, ua, uaLayout, url, urlLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initEvent() {
        binding.cancel.setOnClickListener(new EditClickListener(this, 0));
        binding.save.setOnClickListener(new EditClickListener(this, 1));
        binding.interval.setOnClickListener(new EditClickListener(this, 2));
        binding.advanced.setOnClickListener(new EditClickListener(this, 3));
        binding.autoRefresh.setOnCheckedChangeListener(new ToggleListener(this, 1));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        editId = getIntent().getIntExtra("id", 0);
        config = editId == 0 ? Config.create(1) : Config.find(editId);
        // A non-zero id whose config no longer exists still gets a fresh config, so later code
        // never sees a null config.
        if (config == null) config = Config.create(1);
        // Must come before the field filling below, which reads every value from sourceOptions.
        sourceOptions = LiveSourceOptions.from(config);

        binding.title.setText(editId == 0 ? R.string.live_config_add_title : R.string.live_config_edit_title);
        binding.name.setText(config.getName());
        binding.url.setText(config.getUrl());
        binding.epg.setText(sourceOptions.getEpg());
        binding.autoRefresh.setChecked(sourceOptions.isAutoRefresh());
        // Called after the switch is set, because it reads isChecked() to enable or disable the
        // interval button.
        updateRefreshInterval();
        binding.ua.setText(sourceOptions.getUserAgent());
        binding.referer.setText(sourceOptions.getReferer());
        binding.headers.setText(sourceOptions.getHeadersText());
        // Opens the advanced group whenever a stored header value exists, so saved overrides are
        // not hidden on entry.
        advancedVisible = !sourceOptions.getUserAgent().isEmpty() || !sourceOptions.getReferer().isEmpty() || !sourceOptions.getHeadersText().isEmpty();
        updateAdvancedVisibility();

        binding.url.requestFocus();
    }

    /**
     * Shows the label and the formatted interval; the button is usable only while auto-refresh is
     * on.
     */
    public final void updateRefreshInterval() {
        binding.interval.setText(getString(R.string.live_config_refresh_interval) + "：" + formatInterval(sourceOptions.getRefreshMinutes()));
        binding.interval.setEnabled(binding.autoRefresh.isChecked());
    }

    /**
     * Picks the largest exact unit: 2880 gives 2 days, 120 gives 2 hours (120 % 1440 is not 0),
     * and 5 gives 5 minutes. 1440 is tested first because it is also a multiple of 60.
     */
    public final String formatInterval(long minutes) {
        if (minutes % 1440 == 0) return getString(R.string.live_config_interval_day, minutes / 1440);
        if (minutes % 60 == 0) return getString(R.string.live_config_interval_hour, minutes / 60);
        return getString(R.string.live_config_interval_minute, minutes);
    }

    public final void updateAdvancedVisibility() {
        binding.advancedGroup.setVisibility(advancedVisible ? View.VISIBLE : View.GONE);
        // The trailing mark after the label flips between two arrow glyphs to show the open or
        // closed state.
        binding.advanced.setText(getString(R.string.live_config_advanced) + (advancedVisible ? " ︿" : " ﹀"));
    }

    public static String getTextOrEmpty(TextInputEditText view) {
        // A null Editable reads as "", and surrounding spaces are removed, matching the trimming
        // done by the LiveSourceOptions setters.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}
