/*
 * Hosts TranslationServicesFragment in a container built in code and passes it the "audio" flag as
 * an argument. start sets that flag as a boolean extra.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.base.BaseActivity;

import unnamed.TranslationServicesFragment;

/**
 * Hosts the translation services screen (TranslationServicesFragment); the extra "audio" opens
 * the audio page first.
 */
public class TranslationServicesActivity extends BaseActivity {

    public static void start(Activity activity, boolean audio) {
        activity.startActivity(new Intent(activity, TranslationServicesActivity.class).putExtra("audio", audio));
    }

    @Override
    protected ViewBinding getBinding() {
        FragmentContainerView container = new FragmentContainerView(this);
        container.setId(R.id.container);
        // The binding is a lambda whose root is this container, so no layout is inflated, and the
        // id lets the fragment transaction find it.
        return () -> container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would put a second one in place.
        if (savedInstanceState != null) return;
        TranslationServicesFragment fragment = new TranslationServicesFragment();
        Bundle args = new Bundle();
        // Either a boolean extra set to true or the string "true" turns the flag on.
        args.putBoolean("audio", getIntent().getBooleanExtra("audio", false) || "true".equals(getIntent().getStringExtra("audio")));
        fragment.setArguments(args);
        // commitNow attaches the fragment before initView returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
