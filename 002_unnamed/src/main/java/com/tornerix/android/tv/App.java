/*
 * The application object publishes itself and its application context in statics. It keeps a
 * main-thread Handler and a cached thread pool, which any code reaches through post and execute,
 * and it shares one Gson. It registers itself as its own activity lifecycle callback, so it tracks
 * the resumed activity and keeps TimeRangeLookup.startedCount in step with activity starts and
 * stops. onCreate also runs the Startup component and creates the "default" notification channel.
 */
package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.startup.AppInitializer;

import com.github.ralmelia.Startup;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in the constructor, which runs before onCreate, so it is non-null as soon as the system
     * has built the application.
     */
    public static App instance;

    public static Context context;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A cached pool creates threads on demand and reuses idle ones, so a task passed to execute
     * never waits behind a busy one.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public final Gson gson = new Gson();

    // The activity in the foreground, or null between a pause and the next resume.
    public Activity activity;

    public App() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        // Already done by the startup provider where the system ran it; a host that runs no providers needs it here.
        AppInitializer.getInstance(this).initializeComponent(Startup.class);
        // Notification channels exist only from API 26; older versions post notifications without
        // one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable... runnables) {
        for (Runnable runnable : runnables) handler.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the field only when the paused activity is still the recorded one, so a late
        // pause cannot wipe an activity that has already resumed.
        if (this.activity == activity) this.activity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented on every start and decremented on every stop, so the counter holds how many
        // activities are currently started.
        unnamed.TimeRangeLookup.startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        unnamed.TimeRangeLookup.startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
