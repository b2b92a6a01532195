/*
 * Checks the generated view bindings and the Notify toast helper. Bindings are inflated from the
 * app context after the app theme is set, and one is bound to an empty layout to check the error
 * it raises. Notify is called from a worker thread, and the main looper is idled before the toast
 * is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogConfigBinding;
import com.tornerix.android.tv.databinding.DialogHistoryBinding;
import com.tornerix.android.tv.databinding.DialogUpdateBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void bindingsFindTheirViewsOrNameTheMissingOne() {
        // The dialog layouts need the app theme's attributes to inflate from the application
        // context.
        App.instance.setTheme(R.style.AppTheme);
        DialogConfigBinding config = DialogConfigBinding.inflate(LayoutInflater.from(App.instance));
        assertNotNull(config.url);
        // The url field is the EditText inside the input layout, so both references point to the
        // same view.
        assertEquals(config.url, config.input.getEditText());
        DialogHistoryBinding history = DialogHistoryBinding.inflate(LayoutInflater.from(App.instance));
        assertEquals(history.getRoot(), history.recycler);
        try {
            DialogUpdateBinding.bind(new LinearLayout(App.instance));
            throw new AssertionError("bound a layout without desc");
        } catch (NullPointerException e) {
            // The message names the full resource id of the first missing view.
            assertEquals("Missing required view with ID: com.tornerix.android.tv:id/desc", e.getMessage());
        }
    }

    @Test
    public void notifyToastsFromAnyThread() throws Exception {
        // errorText joins the string resource with the exception's message, which gives "History:
        // gone".
        Thread thread = new Thread(() -> Notify.show(Notify.errorText(R.string.home_history, new IllegalStateException("gone"))));
        thread.start();
        thread.join();
        // The toast is posted to the main thread, so it appears only once the looper runs, and
        // exactly one is shown.
        ShadowLooper.idleMainLooper();
        assertEquals("History: gone", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() == 1);
    }
}
