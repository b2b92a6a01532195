/*
 * Follows the disc-menu action for a disc image when the native navigator cannot open. An empty
 * .iso file in a temporary folder is opened through VideoActivity.openUri from a plain host
 * activity. The intent that call started is then used to build the video screen. The first press
 * creates a session on the DiscMenuController whose navigator fails to open off the main thread,
 * which the test sees as a toast, a log line and the session's error. A second press is refused at
 * once with the same toast.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.tornerix.android.tv.service.PlaybackService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DiscMenuController;

// The control bar's disc-menu action on a disc image (.iso), without the native navigator (isoJNI).
@RunWith(RobolectricTestRunner.class)
public class DiscMenuTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theDiscMenuStartsASessionWhoseNavigatorCannotOpenAndSaysSo() throws Exception {
        ServiceController<PlaybackService> service = VideoActivityTest.bindPlayback();
        // An empty file with the .iso name is all that is written; no image content exists for the
        // navigator to read.
        File disc = folder.newFile("movie.iso");
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        // openUri starts an activity from the given context; the test reads that started intent
        // back from the host's shadow to build the screen.
        VideoActivity.openUri(home.get(), Uri.fromFile(disc));
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivity activity = screen.get();
        DiscMenuController controller = (DiscMenuController) activity.getDiscPlayer();

        // The first press starts a disc session; its navigator fails to open on the playback thread,
        // and the open ends UNAVAILABLE.
        activity.binding.discMenu.performClick();
        assertNotNull(controller.activeSession);
        // The open finishes on another thread, so the test polls up to 250 × 20 ms (5 s), idling
        // the main looper each time, until a toast appears.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The disc menu is not available", ShadowToast.getTextOfLatestToast());
        // The log line records that the open action was not accepted.
        assertTrue(ShadowLog.getLogsForTag("IsoNavigation").stream()
                .anyMatch(log -> log.msg.startsWith("Disc menu open unavailable: actionAccepted=false")));
        // The failed open leaves an error on the session's controller and no navigation session.
        assertNotNull(controller.activeSession.controller.error);
        assertNull(controller.activeSession.controller.navSession);

        // A second press finds no navigator to take the key: refused at once.
        ShadowToast.reset();
        activity.binding.discMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The disc menu is not available", ShadowToast.getTextOfLatestToast());
        // The screen is destroyed first, then the service.
        screen.destroy();
        service.destroy();
    }
}
