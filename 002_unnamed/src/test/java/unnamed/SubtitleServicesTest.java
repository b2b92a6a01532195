/*
 * Drives the subtitle-service settings UI under Robolectric: a dialog hosts a list fragment, and a
 * row in that list opens a per-service dialog that checks and stores a search token. The test
 * first checks that the list holds one entry and that it is disabled. It then checks that enabling
 * the service without a token is rejected and nothing is stored, and that a padded token is
 * trimmed and saved. Finally it checks that dismissing the outer dialog delivers a fragment result
 * to the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubtitleServicesTest {

    @After
    public void tearDown() {
        // Prefers is global to the JVM, so it is cleared and committed synchronously. Otherwise a
        // token saved here would break the next test's check that the service starts disabled.
        Prefers.getPrefers().edit().clear().commit();
    }

    private static RecyclerView layout(RecyclerView recycler) {
        // RecyclerView creates no child views until it is measured and laid out. Passing 0 specs
        // means UNSPECIFIED, and the 1000x1000 layout then gives getChildAt(0) a row to click.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return recycler;
    }

    @Test
    public void aServiceSwitchedOnWithATokenIsListedAndTheOpenerHearsOfIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight);
        // A one-element array lets the lambda store the result bundle. It stays null unless
        // "subtitle_services_changed" is posted.
        Bundle[] heard = {null};
        activity.getSupportFragmentManager().setFragmentResultListener("subtitle_services_changed", activity, (key, result) -> heard[0] = result);
        SubtitleServicesDialog services = new SubtitleServicesDialog();
        services.show(activity.getSupportFragmentManager(), "subtitle_services");
        // show() commits its transaction asynchronously, so draining the main looper is needed
        // before the child fragment exists.
        ShadowLooper.idleMainLooper();
        // The list fragment is taken as the dialog's first child fragment, so this depends on it
        // being added first.
        SubtitleServicesFragment list = (SubtitleServicesFragment) services.getChildFragmentManager().getFragments().get(0);
        RecyclerView recycler = layout(list.binding.services);
        assertEquals(1, recycler.getAdapter().getItemCount());
        // Without a token the service starts switched off.
        assertEquals(ItemState.DISABLED, list.adapter.stateMap.get(Sample.ASSRT));
        recycler.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        SubtitleServiceDialog dialog = (SubtitleServiceDialog) list.getChildFragmentManager().findFragmentByTag("SubtitleServiceDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Switched on without a token: the dialog stays with an error and saves nothing.
        dialog.binding.serviceEnabledRow.performClick();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(dialog.binding.serviceKeyInput.getError());
        assertEquals("", Prefers.getString("subtitle_search_token"));
        // The leading and trailing spaces check that the token is trimmed before saving; the
        // stored value must be exactly abc123.
        dialog.binding.serviceKey.setText(" abc123 ");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("abc123", Prefers.getString("subtitle_search_token"));
        // Saving the enabled service also makes FileNames.list() return it as the only element.
        assertEquals(Collections.singletonList(Sample.ASSRT), FileNames.list());
        assertEquals(ItemState.ENABLED, list.adapter.stateMap.get(Sample.ASSRT));
        services.dismiss();
        ShadowLooper.idleMainLooper();
        // The result is checked after dismiss() and a looper pass, which is when the listener is
        // expected to have run.
        assertTrue(heard[0] != null);
    }
}
