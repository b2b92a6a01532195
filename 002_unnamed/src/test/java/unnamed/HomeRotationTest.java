/*
 * Checks that HomeActivity posts a ConfigEvent on the EventBus only when a configuration change
 * really flips its orientation, counting the events through this test's own subscriber.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.db.AppDatabaseTest;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeRotationTest {

    /**
     * Incremented by onConfigEvent for each ConfigEvent delivered while the test is registered.
     */
    public int events;

    @Subscribe
    public void onConfigEvent(ConfigEvent event) {
        events++;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        Prefers.getPrefers().edit().remove("privacy_agreed_v1").commit();
        AppDatabaseTest.reset();
    }

    @Test
    public void onlyARealRotationPostsAConfigEvent() {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Registered after setup so events from startup are not counted.
        EventBus.getDefault().register(this);
        Configuration config = new Configuration(home.getResources().getConfiguration());
        home.onConfigurationChanged(config);
        assertEquals(0, events);
        // Picks the opposite of the activity's current orientation, e.g. portrait becomes
        // landscape, so this change is always real.
        config.orientation = home.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        home.onConfigurationChanged(config);
        assertEquals(1, events);
        assertEquals(config.orientation, home.orientation);
    }
}
