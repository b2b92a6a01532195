/*
 * Checks the shared UI base classes through small subclasses run under Robolectric. A fragment
 * opened in HomeActivity's container runs its hooks in order and leaves again on back. A dialog
 * fragment shows either the alert its builder makes or the view of its binding. An activity with
 * an EventBus subscriber gets events posted from another thread on the main thread and is
 * unregistered when destroyed. Fragment transactions and main-thread event delivery both run
 * through the main looper, so each test idles it before it asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.databinding.DialogUpdateBinding;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    /**
     * Records each hook call in calls, so the test can check both which hooks ran and in what
     * order.
     */
    public static class Page extends BaseFragment {
        final StringBuilder calls = new StringBuilder();

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            // ViewBinding has one abstract method, getRoot, so a lambda returning a bare
            // FrameLayout is enough when no real layout is needed.
            return () -> root;
        }

        @Override
        protected void initView() { calls.append("view,"); }

        @Override
        protected void initEvent() { calls.append("event,"); }

        @Override
        protected void initData() { calls.append("data"); }
    }

    /**
     * Builds no binding and supplies its own alert builder instead; hooks counts how often
     * initView runs.
     */
    public static class AlertPage extends BaseDialogFragment {
        int hooks;

        @Override
        protected MaterialAlertDialogBuilder createDialog() {
            return createDialogBuilder().setMessage("text");
        }

        @Override
        protected void initView() { hooks++; }
    }

    /**
     * Inflates a real layout's binding, and initData writes into it, so the test can see data
     * reach the view that is shown.
     */
    public static class BindingPage extends BaseDialogFragment {
        DialogUpdateBinding binding;

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
            return binding = DialogUpdateBinding.inflate(inflater, container, false);
        }

        @Override
        protected void initData() { binding.desc.setText("notes"); }
    }

    /**
     * The event and the thread it arrived on are kept for the test to check.
     */
    public static class Listener extends BaseActivity {
        ConfigEvent event;
        Thread thread;

        @Override
        protected ViewBinding getBinding() {
            FrameLayout root = new FrameLayout(this);
            return () -> root;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onConfigEvent(ConfigEvent event) {
            this.event = event;
            this.thread = Thread.currentThread();
        }
    }

    @Test
    public void homeHostsPagesOnABackStackAndFragmentsRunTheirHooks() {
        // Marks the privacy agreement as given before the home screen is built.
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Page page = new Page();
        home.open(page);
        // open only queues the fragment transaction; idling the main looper commits it and runs
        // the hooks.
        ShadowLooper.idleMainLooper();
        assertSame(page, home.getSupportFragmentManager().findFragmentById(com.tornerix.android.tv.R.id.container));
        // The hooks ran once each, in the order view, event, data.
        assertEquals("view,event,data", page.calls.toString());
        // Back pops the page off the back stack and leaves the container empty.
        home.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentById(com.tornerix.android.tv.R.id.container));
    }

    @Test
    public void dialogsShowABuiltAlertOrTheirBinding() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertPage alert = new AlertPage();
        // show is called without a tag, yet the fragment is later found under its simple class
        // name, "AlertPage".
        alert.show(home.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(alert.getDialog() instanceof AlertDialog && alert.getDialog().isShowing());
        // initView runs exactly once on the alert path.
        assertEquals(1, alert.hooks);
        assertSame(alert, home.getSupportFragmentManager().findFragmentByTag("AlertPage"));
        alert.dismiss();
        BindingPage page = new BindingPage();
        page.show(home.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // With a binding, the fragment's view is the binding's root.
        assertSame(page.binding.getRoot(), page.getView());
        assertEquals("notes", ((TextView) page.getView().findViewById(com.tornerix.android.tv.R.id.desc)).getText().toString());
    }

    @Test
    public void activitiesWithSubscribersGetEventsOnTheMainThreadUntilDestroyed() throws Exception {
        ActivityController<Listener> controller = Robolectric.buildActivity(Listener.class).setup();
        Listener listener = controller.get();
        // The event is posted from a separate thread that is joined before idling. ThreadMode.MAIN
        // then hands delivery to the main looper, which only runs at the idle below.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL)));
        poster.start();
        poster.join();
        ShadowLooper.idleMainLooper();
        assertNotNull(listener.event);
        assertEquals(ConfigEventType.WALL, listener.event.type);
        // Delivery ran on the main looper's thread, not on the poster's.
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        controller.destroy();
        // Destroying the activity unregisters it from the default EventBus.
        assertTrue(!EventBus.getDefault().isRegistered(listener));
    }
}
