/*
 * Shows the privacy agreement screen and handles the user's answer. getBinding inflates the
 * layout, checks that its three required child views exist, and stores the binding. initEvent then
 * attaches click listeners to the agree and disagree buttons. The back key goes through the same
 * disagree path, which stores false for the agreement preference, closes the task's activities and
 * posts a delayed restart runnable. The shared binding field is cleared in onDestroy.
 */
package com.tornerix.android.tv.ui.activity;

import runnables.RestartRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ralmelia.utils.Prefers;

import clicklisteners.AgreementClickListener;

import com.tornerix.android.tv.ui.base.BaseActivity;

import databinding.ActivityPrivacyAgreementBinding;

public class PrivacyAgreementActivity extends BaseActivity {

    public static final int DEFAULT = 0;

    public ActivityPrivacyAgreementBinding binding;

    @Override
    public final ViewBinding getBinding() {
        View view = getLayoutInflater().inflate(2131558436, null, false);
        // 记录缺失视图的 ID，用于异常信息
        int id = 2131361869;
        // The views are checked in a fixed order. id is moved forward before each lookup, so on
        // failure it still holds the first missing view, which the exception below reports by
        // resource name.
        Button agree = (Button) ViewBindings.findChildViewById(view, 2131361869);
        if (agree != null) {
            id = 2131361942;
            if ((TextView) ViewBindings.findChildViewById(view, 2131361942) != null) {
                id = 2131361982;
                Button disagree = (Button) ViewBindings.findChildViewById(view, 2131361982);
                if (disagree != null) {
                    // All three views were found, so the binding is both stored in the field that
                    // initEvent reads and returned.
                    return binding = new ActivityPrivacyAgreementBinding(14, (LinearLayout) view, agree, disagree);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
        ActivityPrivacyAgreementBinding current = binding;
        // Listeners are attached only when a binding exists, because onDestroy sets the field back
        // to null.
        if (current != null) {
            ((Button) current.agree).setOnClickListener(new AgreementClickListener(this, 0));
            ((Button) binding.disagree).setOnClickListener(new AgreementClickListener(this, 1));
        }
    }

    public final void disagree() {
        try {
            // 保存用户未同意状态
            Prefers.put("privacy_agreed_v1", Boolean.FALSE);
            
            finishAffinity(); // 关闭所有相关Activity
            
            // The main looper posts the restart runnable 100 ms later, after this call has
            // returned and the activities have been asked to finish.
            new Handler(Looper.getMainLooper()).postDelayed(new RestartRunnable(9), 100L);
            
        } catch (Exception e) {
            e.printStackTrace();
            // 紧急情况下直接退出应用
            System.exit(0);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default back handling never runs and leaving by
        // back counts as disagreeing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disagree();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Clearing the field drops the reference to the inflated views.
        binding = null;
        super.onDestroy();
    }
}
