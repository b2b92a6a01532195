/*
 * Shows one text screen with the signed-in member's invite code and invite results, read from
 * VipManager's current VipState when the activity sets up its data. The only view is a padded
 * TextView built in code, with no layout file.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.vip.VipState;
import com.tornerix.android.tv.vip.VipManager;

// The invite page: the member's invite code and what the invites earned.
public class InviteActivity extends BaseActivity {

    private TextView text;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InviteActivity.class));
    }

    @Override
    protected ViewBinding getBinding() {
        // The view is created in getBinding, so it exists before initData writes its text.
        text = new TextView(this);
        text.setId(R.id.content);
        text.setPadding(48, 48, 48, 48);
        // ViewBinding's only method is getRoot, so this lambda makes the TextView the screen's
        // root view.
        return () -> text;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        VipState state = VipManager.getInstance().getState();
        // The format gets four values in order: the code, or "-" when it is null or empty, then
        // the invite count, the paid invite count and the earned days.
        text.setText(getString(R.string.vip_invite_text, TextUtils.isEmpty(state.inviteCode) ? "-" : state.inviteCode, state.inviteCount, state.invitePaidCount, state.inviteEarnedDays));
    }
}
