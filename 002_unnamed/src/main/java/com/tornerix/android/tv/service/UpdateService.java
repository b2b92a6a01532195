/*
 * Runs the app update download as a foreground service. The first start takes the release from
 * UpdateHolder's checker, shows a notification with its version and starts UpdateTask on a
 * background task with a target file in the app cache. A start that arrives while a release is set
 * only stores its intent. The download task reports back through buildNotification,
 * showNotification and, on failure, proceed, which resets the checker and ends the service.
 */
package com.tornerix.android.tv.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Task;

import java.io.File;

import unnamed.FileNameChecker;
import unnamed.Notify;
import unnamed.Storage;
import unnamed.UpdateChecker;
import unnamed.UpdateHolder;
import unnamed.UpdateTask;

/**
 * Downloads the app update that UpdateChecker found, in the foreground, then offers its
 * installation (UpdateTask).
 */
public class UpdateService extends Service {

    /**
     * The same id is used for startForeground and for showNotification, so later notices replace
     * the foreground one instead of adding another.
     */
    public static int ID = 9529;
    public FileNameChecker release;
    // A start request that came while the download ran.
    public Intent request;
    public boolean installPrompted;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once a release is set, a new start never begins a second download.
        if (release != null) {
            request = intent;
            return START_NOT_STICKY;
        }
        // UpdateHolder.checker.release must be set before this service starts; the title below
        // reads its version.
        release = UpdateHolder.checker.release;
        // Goes into the foreground before the download begins; it has no tap action yet.
        startForeground(ID, buildNotification(getString(R.string.update_version, release.version), null).build());
        // The file sits under an app subfolder of the cache directory, named by the release.
        File file = release.getFile(Storage.subDir(Path.cache(), "app"));
        Task.execute(new UpdateTask(this, file, (byte) 0));
        return START_NOT_STICKY;
    }

    public NotificationCompat.Builder buildNotification(String title, PendingIntent intent) {
        // Notifications are posted to a channel with id default, which must exist on Android 8 and
        // later for them to appear.
        return new NotificationCompat.Builder(this, "default").setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentIntent(intent);
    }

    public void showNotification(Notification notification) {
        getSystemService(NotificationManager.class).notify(ID, notification);
    }

    // After a failed download: the checker may check again, and the service ends.
    public void proceed() {
        UpdateChecker checker = UpdateHolder.checker;
        // Reset so a later check is not treated as still in progress.
        checker.checking = false;
        checker.dialogShown = false;
        checker.dismissDialog();
        Notify.show(R.string.update_failed);
        // STOP_FOREGROUND_REMOVE also takes the download notification off screen.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
