/*
 * Shows the member's VIP status, expiry, masked ID and invite statistics, and opens the invite,
 * recharge and support screens from three buttons. Rendering goes through updateState, which runs
 * once from the current VipManager state in initData and again for each state change that
 * VipManager sends to the listener. The listener is registered in initData and removed in
 * onDestroy. initData also starts background QR prefetch tasks when either cached code for the
 * member ID is missing.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ActivityMemberBinding;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.ui.dialog.ActivateVipDialog;
import com.tornerix.android.tv.ui.dialog.SettingSupportDialog;
import com.tornerix.android.tv.util.EdgeToEdge;
import com.tornerix.android.tv.util.QrPrefetchTask;
import com.tornerix.android.tv.util.VipQrCache;
import com.tornerix.android.tv.vip.VipManager;
import com.tornerix.android.tv.vip.VipState;

public class MemberActivity extends BaseActivity {

    private ActivityMemberBinding binding;

    /**
     * Each state change is wrapped in App.post, so updateState runs later through App rather than
     * directly inside the VipManager notification.
     */
    private final Consumer<VipState> listener = state -> App.post(() -> updateState(state));

    /**
     * Mask the device/member ID for display: keep first char + "****" + last 8 chars.
     * IDs of at most 12 chars (after stripping hyphens) are shown unmasked.
     */
    public static String maskId(String raw) {
        // Null or empty input gives "". For example, "ab-cdef-ghij-klmnop" is stripped to 16
        // characters and becomes "a****ijklmnop".
        if (TextUtils.isEmpty(raw)) return "";
        String s = raw.replace("-", "");
        if (s.length() <= 12) return s;
        return s.charAt(0) + "****" + s.substring(s.length() - 8);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MemberActivity.class));
    }

    @Override
    protected ViewBinding getBinding() {
        // The binding field is assigned here, so initEvent, initData and updateState can only use
        // it once this has run.
        return binding = ActivityMemberBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initEvent() {
        binding.btnInvite.setOnClickListener(v -> InviteActivity.start(MemberActivity.this));
        binding.btnRecharge.setOnClickListener(v -> ActivateVipDialog.show(MemberActivity.this));
        binding.btnSupport.setOnClickListener(v -> SettingSupportDialog.show(MemberActivity.this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.btnInvite.requestFocus();
        // The current state is rendered before the listener is added, so the screen fills at once
        // instead of waiting for the next change.
        updateState(VipManager.getInstance().getState());
        VipManager.getInstance().addListener(listener);
        // Best-effort QR prewarm in the background so the cache is filled before the codes are shown.
        String memberId = VipManager.getInstance().getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            // If either cached entry is missing, both tasks start, so an entry that is already
            // cached is fetched again.
            if (VipQrCache.getQr(memberId, true) == null || VipQrCache.getQr(memberId, false) == null) {
                new Thread(new QrPrefetchTask(memberId, 3), "vip-qr-prefetch-month").start();
                new Thread(new QrPrefetchTask(memberId, 4), "vip-qr-prefetch-year").start();
            }
        }
        EdgeToEdge.apply(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so VipManager stops calling into this
        // destroyed activity.
        VipManager.getInstance().removeListener(listener);
        super.onDestroy();
    }

    /**
     * Render state from VipState.
     * NEVER allow an exception here to propagate up to the state listeners.
     */
    public void updateState(VipState state) {
        // A null binding skips rendering, which covers a state update that arrives before the view
        // is inflated.
        if (binding == null) return;
        try {
            // Blocked status comes from either the flag or the state string, and it takes priority
            // over every other status.
            boolean isBlocked = state.isBlocked || "blocked".equals(state.state);
            boolean isUnknown = !isBlocked && "unknown".equals(state.state);
            // Masked member ID
            binding.deviceId.setText(maskId(VipManager.getInstance().getMemberId()));
            String stateText;
            int stateColor;
            // The status is chosen in this order: blocked, then expired (by state string or by
            // date), then unknown, then active as the fallback.
            if (isBlocked) { stateText = getString(R.string.vip_member_state_blocked); stateColor = Color.parseColor("#EF5350"); }
            else if ("expired".equals(state.state) || state.isExpiredByDate()) { stateText = getString(R.string.vip_member_state_expired); stateColor = Color.parseColor("#FFB74D"); }
            else if (isUnknown) { stateText = getString(R.string.vip_member_state_inactive); stateColor = Color.parseColor("#9E9E9E"); }
            else { stateText = getString(R.string.vip_member_state_active); stateColor = Color.parseColor("#81C784"); }
            binding.state.setText(stateText);
            binding.state.setTextColor(stateColor);

            String exp = state.expireDate;
            // A blocked member shows the blocked text instead of a date, and "-1" means a
            // permanent membership.
            if (isBlocked) binding.expire.setText(getString(R.string.vip_member_blocked));
            else if ("-1".equals(exp)) binding.expire.setText(getString(R.string.vip_member_expire_permanent));
            else if (TextUtils.isEmpty(exp)) binding.expire.setText("\u2014");
            else binding.expire.setText(exp);

            binding.refCount.setText(getString(R.string.vip_member_ref_count_value, state.inviteCount));
            binding.refPaid.setText(getString(R.string.vip_member_ref_paid_value, state.invitePaidCount));
            binding.refDays.setText(getString(R.string.vip_member_ref_days_value, state.inviteEarnedDays));
            binding.refCode.setText(TextUtils.isEmpty(state.inviteCode) ? "-" : state.inviteCode);
        } catch (Throwable ignored) {
        }
    }
}
