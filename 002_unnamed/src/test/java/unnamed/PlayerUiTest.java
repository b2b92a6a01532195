/*
 * Covers two player UI helpers: D-pad seeking in LeanbackTimeBar and PipHelper's entry into
 * picture-in-picture. The time bar test sends key events with chosen downTime and eventTime values
 * and reads the scrub position through a listener. The PiP test builds a minimal BaseActivity,
 * sets the "background" preference before each call and checks the activity's PiP state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.media3.ui.TimeBar;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.ui.custom.LeanbackTimeBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class PlayerUiTest {

    /**
     * The smallest BaseActivity that can host PiP: its binding is a bare FrameLayout, so no layout
     * resources are needed.
     */
    public static class PipActivity extends BaseActivity {
        @Override
        protected ViewBinding getBinding() {
            FrameLayout root = new FrameLayout(this);
            return () -> root;
        }
    }

    @After
    public void tearDown() {
        // Clears every preference, including "background", so a mode set here doesn't carry into
        // other tests.
        Prefers.getPrefers().edit().clear().commit();
    }

    // Holding the D-pad grows the seek step by 10 s a second; the time bar's constructor takes its attributes in media3's order.
    @Test
    public void leanbackTimeBarAcceleratesWhileTheKeyIsHeld() {
        LeanbackTimeBar bar = new LeanbackTimeBar(RuntimeEnvironment.getApplication(), null);
        bar.setDuration(600000);
        bar.setPosition(100000);
        // -1 means no scrub event has arrived yet.
        AtomicLong scrub = new AtomicLong(-1);
        bar.addListener(new TimeBar.OnScrubListener() {
            public void onScrubStart(TimeBar t, long p) { scrub.set(p); }
            public void onScrubMove(TimeBar t, long p) { scrub.set(p); }
            public void onScrubStop(TimeBar t, long p, boolean c) { }
        });
        // downTime 0 and eventTime 2500 mean the key has been held 2.5 s: the 10 s step plus 10 s
        // for each of two whole seconds gives 30 s, so 100000 becomes 130000.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(0, 2500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0));
        assertEquals(130000, scrub.get());
        bar.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(0, 2600, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0));
        // A fresh press with downTime equal to eventTime has been held 0 s, so the step drops back
        // to 10 s and 130000 becomes 120000.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(3000, 3000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        assertEquals(120000, scrub.get());
    }

    // Picture-in-picture starts only with the background setting on 2, at a clamped aspect ratio.
    @Test
    public void pipEntersOnlyInPictureInPictureBackgroundMode() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PipActivity activity = Robolectric.buildActivity(PipActivity.class).setup().get();
        PipHelper pip = new PipHelper();
        Prefers.getPrefers().edit().putInt("background", 1).commit();
        // Background mode 1 must not enter PiP, even with the feature present and a normal 16:9
        // size.
        pip.enterPip(activity, 1920, 1080);
        assertFalse(activity.isInPictureInPictureMode());
        Prefers.getPrefers().edit().putInt("background", 2).commit();
        pip.enterPip(activity, 4000, 1000);
        assertTrue(activity.isInPictureInPictureMode());
        // A 4000×1000 video is 4:1, wider than the 2.39:1 that Android allows for PiP, so the
        // ratio is clamped to 239/100.
        assertEquals(new android.util.Rational(239, 100), PipHelper.aspectRatio(4000, 1000));
    }
}
