package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.databinding.ActivityHomeBinding;
import com.tornerix.android.tv.ui.base.BaseActivity;

// The launcher: the home screen, behind the privacy gate until the user has agreed.
public class HomeActivity extends BaseActivity {

    public ActivityHomeBinding binding;

    @Override
    protected ViewBinding getBinding() {
        return binding = ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Prefers.getBoolean("privacy_agreed_v1")) return;
        startActivity(new Intent(this, PrivacyAgreementActivity.class));
        finish();
    }
}
