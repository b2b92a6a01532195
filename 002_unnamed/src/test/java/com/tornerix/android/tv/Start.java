/*
 * Drives the whole app from system properties. Before anything is launched, the launch intent,
 * preferences, application meta-data, service binders and an optional VOD config are all set up.
 * The static screens deque is a back stack of ActivityControllers shared by launch and follow:
 * launch pushes a screen and covers or drops the one below it, and follow pops finished screens.
 * After every step the main looper is drained and the result is followed, so the activity variable
 * always points at the screen on top. The final tree is printed from that screen.
 */
package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (see the README): launches the launcher activity through the manifest,
 * or the activity named by -Dactivity with -Dextras=key=value,..., follows the activities it starts,
 * takes the steps of -Dclick (clicks, typing, keys), and prints the screen's view tree (and a PNG with -Dshot=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // The split is at the first '=', so "a=b=c" puts key "a" with value "b=c". A pair with no
        // '=' or with an empty key is skipped, which also covers the single "" that an empty
        // property splits into.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int at = pair.indexOf('=');
            if (at > 0) intent.putExtra(pair.substring(0, at), pair.substring(at + 1));
        }
        // -Ddata=URI (with -Dtype=MIME): a VIEW of that uri, as another app hands one over; -Dagreed: the privacy gate
        // was agreed to on an earlier start.
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse(data), System.getProperty("type"));
        // Boolean.getBoolean is true only when the property is "true", in any case.
        if (Boolean.getBoolean("agreed")) com.github.ralmelia.utils.Prefers.put("privacy_agreed_v1", true);
        // -Dpref.KEY=VALUE: a preference saved on an earlier start (a script list, a service's address; a number is
        // stored as one).
        for (String key : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(key);
            // Only an all-digit value becomes an Integer: "-5" or "1.5" stays a String, and a
            // digit string too long for int throws NumberFormatException.
            if (key.startsWith("pref.")) com.github.ralmelia.utils.Prefers.put(key.substring(5), value.matches("\\d+") ? (Object) Integer.valueOf(value) : value);
        }
        // Meta-data and service binders are registered before the first launch, so the first
        // screen's creation already sees them.
        setMeta();
        bindServices();
        String vod = System.getProperty("vod", "");
        if (!vod.isEmpty()) loadVod(vod);
        // The first screen is followed right away, so one that hands over at once (the privacy
        // gate, say) leaves activity on the screen that actually shows.
        Activity activity = follow(launch(intent));
        // -Dsubtitle=file:///path/clip.srt loads that subtitle file into the player (as the track dialog's choose does).
        String subtitle = System.getProperty("subtitle", "");
        if (!subtitle.isEmpty()) {
            ((unnamed.BaseVideoActivity) activity).playbackService.playerController.setSubtitle(com.tornerix.android.tv.bean.Sub.from(android.net.Uri.parse(subtitle).getLastPathSegment(), subtitle));
            ShadowLooper.idleMainLooper();
        }
        // The steps, in turn: ID (a click), text:LABEL, long:ID, long:text:LABEL, type:ID=TEXT, type:=TEXT (the
        // focused field), key:NAME (a KeyEvent's KEYCODE_NAME) and wait:MS.
        String click = System.getProperty("click", "");
        for (String step : click.isEmpty() ? new String[0] : click.split(",")) {
            // A step with no colon has indexOf -1, so arg is the whole step.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("wait:")) {
                // idle already follows each round, so wait skips the per-step idle and follow at
                // the end of the loop.
                activity = idle(activity, Long.parseLong(arg));
                continue;
            }
            if (step.startsWith("key:")) {
                // "key:BACK" looks up KEYCODE_BACK; an unknown name gives KEYCODE_UNKNOWN and
                // stops the run.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("No key " + arg);
                // Both a down and an up event are sent, so views that act on either one see a full
                // press.
                window(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                window(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else {
                boolean type = step.startsWith("type:"), press = step.startsWith("long:");
                // For "type:search=cats" the target is "search". For long: steps the target is the
                // text after the prefix, and for a plain step it is the whole step, so "text:OK"
                // keeps its prefix for the check below.
                String target = type ? arg.substring(0, arg.indexOf('=')) : press ? arg : step;
                // With no field focused, the window gives its first one the focus, as on a TV (no touch mode).
                if (type && target.isEmpty() && window(activity).findFocus() == null) window(activity).restoreDefaultFocus();
                // "long:text:OK" therefore reaches labelled with "OK", and "type:=x" uses whatever
                // field has focus.
                View view = type && target.isEmpty() ? window(activity).findFocus() : target.startsWith("text:") ? labelled(activity, target.substring(5)) : find(activity, target);
                if (view == null) throw new IllegalArgumentException("No view for " + step);
                if (type) {
                    // Focus is requested first, so the field that gets the text is also the one
                    // later key steps go to. The text is what follows the target and its '=':
                    // "type:search=cats" types "cats", and "type:=cats" also types "cats".
                    view.requestFocus();
                    ((TextView) view).setText(arg.substring(target.length() + 1));
                }
                // A label's row or card takes the click (the nearest view that listens for it); a list's row (a
                // dialog's items), through its list, as a tap does.
                while (!type && !(press ? view.isLongClickable() : view.isClickable()) && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) view = (View) view.getParent();
                if (press) view.performLongClick();
                else if (!type && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    // The position and id are taken from the list itself, so the list's item
                    // listener gets the same arguments a tap gives it.
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                } else if (!type) view.performClick();
            }
            // Idling and then following means a click that starts or finishes a screen changes
            // activity for the next step.
            ShadowLooper.idleMainLooper();
            activity = follow(activity);
        }
        // Answers that come from other threads (site searches, say) show after -Dwait milliseconds; a screen that one
        // opens (a video pushed from another device, say) shows as it opens.
        activity = idle(activity, Long.getLong("wait", 0));
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0);
        // The latest dialog may already be dismissed, so only a showing one is printed.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), 0);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // This is the latest toast ever shown, printed even if it has since gone.
        if (toast != null) System.out.println("== toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String shot = System.getProperty("shot", "");
        // Only the screen's decor view is drawn; a dialog over it is not in the PNG.
        if (!shot.isEmpty()) save(activity.getWindow().getDecorView(), shot);
    }

    // A view of the screen, else of the dialog shown over it (whose buttons are android's button1, button2, button3);
    // "dialog:NAME" looks in the dialog only (a name the screen has too).
    private static View find(Activity activity, String id) {
        // "NAME:N" is the view's Nth child (a list's row).
        int colon = id.lastIndexOf(':');
        // "list:2" finds "list" and returns its child 2, counting only the children attached now.
        // "dialog:list:0" recurses with "dialog:list".
        if (id.substring(colon + 1).matches("\\d+")) {
            View list = find(activity, id.substring(0, colon));
            return list == null ? null : ((ViewGroup) list).getChildAt(Integer.parseInt(id.substring(colon + 1)));
        }
        boolean dialogOnly = id.startsWith("dialog:");
        if (dialogOnly) id = id.substring(7);
        // getIdentifier returns 0 for a name this app does not define.
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res == 0 || dialogOnly ? null : last(activity.getWindow().getDecorView(), res);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A match on the screen wins; the dialog is searched only when the screen has no match and
        // a dialog is showing.
        if (view != null || dialog == null || !dialog.isShowing()) return view;
        // An id unknown to the app is looked up among android's own ids, such as button1.
        return dialog.findViewById(res != 0 ? res : activity.getResources().getIdentifier(id, "id", "android"));
    }

    // The window that keys and typing go to: the dialog shown, else the screen.
    private static View window(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    // The view showing that text (or a line of it), of the screen or the dialog over it: the one drawn last.
    private static View labelled(Activity activity, String label) {
        // Both windows are searched, and the dialog's match is preferred because it is drawn over
        // the screen.
        View found = labelled(activity.getWindow().getDecorView(), label);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? labelled(dialog.getWindow().getDecorView(), label) : null;
        return over != null ? over : found;
    }

    private static View labelled(View view, String label) {
        // Wrapping the text in newlines matches only whole lines: "OK" matches "OK" or
        // "Cancel\nOK" but not "BOOK" or "OK!". isShown leaves out views that are hidden
        // themselves or under a hidden parent.
        View found = view instanceof TextView && view.isShown() && ("\n" + ((TextView) view).getText() + "\n").contains("\n" + label + "\n") ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = labelled(((ViewGroup) view).getChildAt(i), label);
                // A later match replaces an earlier one and a matching child replaces its matching
                // parent, so the last match in drawing order is returned.
                if (child != null) found = child;
            }
        }
        return found;
    }

    // Of views sharing an id (a page shown over the home screen), the one drawn last, on top.
    private static View last(View view, int id) {
        // This uses the same later-wins walk as labelled, applied to ids.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = last(((ViewGroup) view).getChildAt(i), id);
                if (child != null) found = child;
            }
        }
        return found;
    }

    // Android starts a service when an activity binds it; Robolectric hands out only the binders it is given:
    // those of the services named by -Dbind (the playback service by default).
    private static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Names are comma-separated, and empty ones such as those in "a,,b" are skipped.
        for (String name : System.getProperty("bind", "com.tornerix.android.tv.service.PlaybackService").split(",")) {
            if (name.isEmpty()) continue;
            Intent bind = new Intent().setClassName(app, name);
            // The service's onCreate runs here, before any activity binds. onBind is then called
            // directly to get its binder.
            Service created = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), bind).create().get();
            IBinder binder = created.onBind(bind);
            // A service whose onBind returns null is not registered.
            if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, name), binder);
        }
    }

    // -Dmeta=name=value,...: application meta-data values (the update's release, the modules' catalog) set before the
    // start, as a build of the app would set them.
    private static void setMeta() {
        Application app = RuntimeEnvironment.getApplication();
        // The values are written into the package manager's own record of this app, in place.
        android.os.Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (String pair : System.getProperty("meta", "").split(",")) {
            int at = pair.indexOf('=');
            if (at > 0) metaData.putString(pair.substring(0, at), pair.substring(at + 1));
        }
    }

    // -Dvod=URL: the VOD config at that URL is loaded and made current first, as the settings page does.
    private static void loadVod(String url) throws Exception {
        boolean[] done = new boolean[1];
        // A one-element array lets the anonymous callback set the flag. Both success and a message
        // count as done.
        unnamed.Settings.load(com.tornerix.android.tv.bean.Config.find(url, 0), new unnamed.TaskCallback(0) {
            @Override
            public void onRun() {
                done[0] = true;
            }

            @Override
            public void onMessage(String message) {
                System.out.println("config: " + message);
                done[0] = true;
            }
        });
        // The wait is at most 500 rounds of 10 ms, about five seconds, and the run goes on whether
        // or not the config loaded. Each round drains the main looper so the callback can run
        // there.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    // Runs the main loop (and its clock) that many milliseconds, following the screens that open meanwhile.
    private static Activity idle(Activity activity, long ms) throws Exception {
        // This uses wall-clock time plus 20 ms steps of the looper's clock, so delayed posts fire.
        // For example, 100 ms is about five rounds, each followed by a call to follow.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            activity = follow(activity);
        }
        return activity;
    }

    // The screens shown, the top one first: a screen started over another one covers it (paused, stopped), one
    // that hands over (the privacy gate, say) finishes and goes.
    private static final java.util.Deque<ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();

    private static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = screens.peek();
        // The screen below is paused before the new one is created, and after that it is either
        // stopped or dropped.
        if (below != null && !below.get().isFinishing()) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // A screen that finished while starting this one is popped without further lifecycle
        // calls; otherwise it is stopped and kept below.
        if (below != null && below.get().isFinishing()) screens.pop();
        else if (below != null) below.stop();
        screens.push(controller);
        // Idling lets work posted during creation and resume run before the screen is returned.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    // A screen that an activity starts shows (with -Ddata, the one the handed-over uri opens: a list's live screen,
    // once it has loaded); one that finishes (BACK) goes, and the one below it shows again.
    private static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only this app's activities are launched, in a loop, because a new screen may start
        // another at once.
        while (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            System.out.println("-> " + next.getComponent().getClassName());
            activity = launch(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // One of another app (a browser, say) is named.
        if (next != null) System.out.println("-> started " + next);
        // The bottom screen is never popped, even when it finishes.
        if (activity.isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            // The screen below returns the way Android brings back a stopped activity, by restart
            // and then resume.
            activity = screens.peek().restart().resume().get();
            System.out.println("-> " + activity.getClass().getName());
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static void print(View view, int depth) {
        // Two spaces of indent per level of depth.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Generated ids have no entry name and throw there, so the number is printed
                // instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        if (!view.isEnabled()) line.append(" disabled");
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    private static void save(View root, String file) throws Exception {
        // The decor is re-measured and laid out at exactly 1280×720 so it fills the bitmap,
        // whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
