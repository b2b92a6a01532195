/*
 * Robolectric tests that drive MemberActivity through the shared VipManager singleton. The first
 * test opens the page from the home screen's VIP button, waits for the background membership
 * query, then checks the unpaid labels, the masked member id, the recharge and support dialogs and
 * the invite button. The second test pushes hand-built VipState values through setState and checks
 * which label wins when several conditions hold at once.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.util.VipQrCache;
import com.tornerix.android.tv.vip.VipManager;
import com.tornerix.android.tv.vip.VipState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /**
     * The VipManager singleton keeps its state and listeners between tests, so each test ends by
     * pushing an empty VipState.
     */
    @After
    public void reset() {
        VipManager.getInstance().setState(new VipState());
    }

    private static String text(MemberActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeVipButtonOpensTheMemberPageWhichShowsUnpaid() throws Exception {
        // The flag is stored before HomeActivity is built, so the home screen starts with it
        // already set.
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.vip).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        MemberActivity page = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        // refresh sends the query through App.execute, so the sleep gives it time to call
        // setState, and idling the main looper then runs the UI work queued on the main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The membership server's stand-in answers unpaid: not active, no expiry, no invites.
        assertEquals("Not active", text(page, R.id.state));
        assertEquals("\u2014", text(page, R.id.expire));
        assertEquals("0", text(page, R.id.ref_count));
        assertEquals("-", text(page, R.id.ref_code));
        String id = VipManager.getInstance().getMemberId();
        assertEquals(MemberActivity.maskId(id), text(page, R.id.device_id));
        // The masked id is checked both against maskId and against a fixed length of 13
        // characters.
        assertEquals(13, text(page, R.id.device_id).length());
        // Recharge is refused: no payment code was made, and the dialog says so.
        assertNull(VipQrCache.getQr(id, true));
        page.findViewById(R.id.btn_recharge).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("not available"));
        page.findViewById(R.id.btn_support).performClick();
        ShadowLooper.idleMainLooper();
        // The support dialog shows the full member id, not the masked one.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(id));
        page.findViewById(R.id.btn_invite).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stateLabelsFollowBlockedExpiredInactiveActiveOrder() throws Exception {
        // A page that was closed no longer hears the state.
        MemberActivity closed = Robolectric.buildActivity(MemberActivity.class).setup().destroy().get();
        // The destroyed page should have dropped its listener, so its label keeps the text it had
        // before the state changes below.
        MemberActivity page = Robolectric.buildActivity(MemberActivity.class).setup().get();
        Thread.sleep(300);
        VipState state = new VipState();
        state.isBlocked = true;
        // Blocked wins over an expiry of "-1", which the last case shows as "Permanent" once the
        // state is active.
        state.expireDate = "-1";
        VipManager.getInstance().setState(state);
        ShadowLooper.idleMainLooper();
        assertEquals("Blocked", text(page, R.id.state));
        assertEquals("Not active", text(closed, R.id.state));
        assertEquals("This membership is blocked", text(page, R.id.expire));
        // Unknown but past its date shows as expired.
        state = new VipState();
        state.expireDate = "2000-01-01";
        state.inviteCount = 3;
        // Invite counts are shown as plain numbers, with earned days suffixed, as in 7 becoming "7
        // days".
        state.inviteEarnedDays = 7;
        VipManager.getInstance().setState(state);
        ShadowLooper.idleMainLooper();
        assertEquals("Expired", text(page, R.id.state));
        assertEquals("2000-01-01", text(page, R.id.expire));
        assertEquals("3", text(page, R.id.ref_count));
        assertEquals("7 days", text(page, R.id.ref_days));
        state = new VipState();
        // An "active" state with an expiry of "-1" shows as Active and Permanent.
        state.state = "active";
        state.expireDate = "-1";
        VipManager.getInstance().setState(state);
        ShadowLooper.idleMainLooper();
        assertEquals("Active", text(page, R.id.state));
        assertEquals("Permanent", text(page, R.id.expire));
    }
}
