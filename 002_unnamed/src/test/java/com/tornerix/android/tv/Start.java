package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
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
 * clicks the view named by -Dclick, and prints the screen's view tree (and a PNG with -Dshot=FILE).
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
        for (String pair : System.getProperty("extras", "").split(",")) {
            int at = pair.indexOf('=');
            if (at > 0) intent.putExtra(pair.substring(0, at), pair.substring(at + 1));
        }
        // -Ddata=URI (with -Dtype=MIME): a VIEW of that uri, as another app hands one over; -Dagreed: the privacy gate
        // was agreed to on an earlier start.
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse(data), System.getProperty("type"));
        if (Boolean.getBoolean("agreed")) com.github.ralmelia.utils.Prefers.put("privacy_agreed_v1", true);
        // -Dprefs=device_ip=127.0.0.1,proxy_port=9978: settings made before the start (a number is stored as one).
        for (String pair : System.getProperty("prefs", "").split(",")) {
            int at = pair.indexOf('=');
            if (at > 0) com.github.ralmelia.utils.Prefers.put(pair.substring(0, at), pair.substring(at + 1).matches("\\d+") ? (Object) Integer.valueOf(pair.substring(at + 1)) : pair.substring(at + 1));
        }
        bindServices();
        String vod = System.getProperty("vod", "");
        if (!vod.isEmpty()) loadVod(vod);
        Activity activity = follow(launch(intent));
        // -Dsubtitle=file:///path/clip.srt loads that subtitle file into the player (as the track dialog's choose does).
        String subtitle = System.getProperty("subtitle", "");
        if (!subtitle.isEmpty()) {
            ((unnamed.BaseVideoActivity) activity).playbackService.playerController.setSubtitle(com.tornerix.android.tv.bean.Sub.from(android.net.Uri.parse(subtitle).getLastPathSegment(), subtitle));
            ShadowLooper.idleMainLooper();
        }
        String click = System.getProperty("click", "");
        for (String id : click.isEmpty() ? new String[0] : click.split(",")) {
            // -Dpause=MS runs the main loop that long before each click (a list that loads, a scan that answers).
            activity = run(Long.getLong("pause", 0), activity);
            View view = find(activity, id);
            if (view == null) throw new IllegalArgumentException("No view with id " + id);
            view.performClick();
            ShadowLooper.idleMainLooper();
            activity = follow(activity);
        }
        // Answers that come from other threads (site searches, say) show after -Dwait milliseconds.
        activity = run(Long.getLong("wait", 0), activity);
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), 0);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null) System.out.println("== toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String shot = System.getProperty("shot", "");
        if (!shot.isEmpty()) save(activity.getWindow().getDecorView(), shot);
    }

    private static Activity run(long millis, Activity activity) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (!System.getProperty("data", "").isEmpty()) activity = follow(activity);
        }
        return activity;
    }

    // A view of the screen, else of the dialog shown over it (whose buttons are android's button1, button2, button3);
    // "dialog:NAME" looks in the dialog only (a name the screen has too).
    private static View find(Activity activity, String id) {
        // "NAME:N" is the view's Nth child (a list's row).
        int colon = id.lastIndexOf(':');
        if (id.substring(colon + 1).matches("\\d+")) {
            View list = find(activity, id.substring(0, colon));
            return list == null ? null : ((ViewGroup) list).getChildAt(Integer.parseInt(id.substring(colon + 1)));
        }
        boolean dialogOnly = id.startsWith("dialog:");
        if (dialogOnly) id = id.substring(7);
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res == 0 || dialogOnly ? null : last(activity.getWindow().getDecorView(), res);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (view != null || dialog == null || !dialog.isShowing()) return view;
        return dialog.findViewById(res != 0 ? res : activity.getResources().getIdentifier(id, "id", "android"));
    }

    // Of views sharing an id (a page shown over the home screen), the one drawn last, on top.
    private static View last(View view, int id) {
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
        for (String name : System.getProperty("bind", "com.tornerix.android.tv.service.PlaybackService").split(",")) {
            if (name.isEmpty()) continue;
            Intent bind = new Intent().setClassName(app, name);
            Service created = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), bind).create().get();
            IBinder binder = created.onBind(bind);
            if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, name), binder);
        }
    }

    // -Dvod=URL: the VOD config at that URL is loaded and made current first, as the settings page does.
    private static void loadVod(String url) throws Exception {
        boolean[] done = new boolean[1];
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
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    // An activity that hands over to another one (the privacy gate, say) shows that one instead; with -Ddata, so does
    // the screen the handed-over uri opens (a list: the live screen, once it has loaded).
    private static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        boolean view = !System.getProperty("data", "").isEmpty();
        while (next != null && next.getComponent() != null && (activity.isFinishing() || view)) {
            System.out.println("-> " + next.getComponent().getClassName());
            activity = launch(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // One it stays over (a click that opens another screen) is named.
        if (next != null) System.out.println("-> started " + (next.getComponent() != null ? next.getComponent().getClassName() : next));
        return activity;
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
