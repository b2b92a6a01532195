package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import n2.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Activity launcher() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tornerix.android.tv");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstStartShowsThePrivacyGateAndAgreeingOpensHome() throws Exception {
        assertNotNull("Startup ran at process start", ContextHolder.INSTANCE.contextRef.get());
        Activity home = launcher();
        assertTrue(home.isFinishing());
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), gate.getComponent().getClassName());
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class, gate).setup().get();
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(Prefers.getBoolean("privacy_agreed_v1"));
        assertEquals(HomeActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        Activity again = launcher();
        assertFalse(again.isFinishing());
        assertEquals("Back end", ((TextView) again.findViewById(R.id.title)).getText().toString());
        // The rows: the history title directly before the history row.
        HomeActivity home2 = (HomeActivity) again;
        assertEquals(R.string.home_history, home2.homeAdapter.get(home2.homeAdapter.indexOf(R.string.home_history)));
        assertEquals(home2.historyAdapter, ((ListRow) home2.homeAdapter.get(home2.homeAdapter.indexOf(R.string.home_history) + 1)).getAdapter());
        ShadowLooper.idleMainLooper();
        assertEquals("History", ((TextView) home2.binding.rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void refusingEndsTheProcess() {
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        privacy.findViewById(R.id.disagree).performClick();
        assertFalse(Prefers.getBoolean("privacy_agreed_v1", true));
        assertTrue(privacy.isFinishing());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
