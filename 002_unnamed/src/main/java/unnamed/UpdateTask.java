/*
 * Runs one of two update steps for UpdateService, chosen by mode. Mode 0 downloads the release
 * into the file on the calling thread and, on success, posts a new task in mode 1 through
 * App.post; mode 1 replaces the foreground notification with an install prompt, resets the shared
 * UpdateChecker state and, when the tracked activity is resumed, opens the file at once before
 * stopping the service.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.UpdateService;
import com.github.ralmelia.utils.Path;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

public final class UpdateTask implements Runnable {

    public final UpdateService service;
    public final byte mode;
    public final File file;

    public UpdateTask(UpdateService service, File file, byte mode) {
        this.mode = mode;
        this.service = service;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                UpdateService service = this.service;
                File file = this.file;
                int i = UpdateService.ID;
                try {
                    // Only a download that returns normally reaches the install step; any
                    // exception skips the post below.
                    service.release.download(service, file);
                    App.post(new UpdateTask(service, file, (byte) 1));
                } catch (Exception e) {
                    // An IOException with no pending request on an uninterrupted thread deletes
                    // the partial file and posts DispatchRunnable mode 6 with no message; if the
                    // deletion fails, that error is attached as suppressed and the message is
                    // shown instead.
                    if ((e instanceof IOException) && service.request == null && !Thread.currentThread().isInterrupted()) {
                        try {
                            Path.deleteIfExists(file);
                            App.post(new DispatchRunnable((byte) 6, service));
                            return;
                        } catch (IOException e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    // Falls back to toString when the exception has no message, so the notice is
                    // never built from null.
                    App.post(() -> Notify.show(e.getMessage() == null ? e.toString() : e.getMessage()));
                }
                return;
            default:
                UpdateService service2 = this.service;
                File file2 = this.file;
                int i2 = UpdateService.ID;

                // Show the install prompt only once per service run.
                if (!service2.installPrompted) {
                    service2.installPrompted = true;
                    // FLAG_UPDATE_CURRENT keeps one pending intent for this request code and
                    // refreshes its extras; the read grant lets the installer open the content
                    // URI.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            service2,
                            9530,
                            new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(FileProvider.getUriForFile(service2, service2.getPackageName() + ".provider", file2), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // The ongoing foreground notice is removed, then replaced by a ready notice
                    // that clears itself when tapped.
                    service2.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    NotificationCompat.Builder builder = service2.buildNotification(service2.getString(R.string.update_ready), contentIntent);
                    builder.setContentText(service2.getString(R.string.update_version, service2.release.version));
                    builder.setAutoCancel(true);
                    service2.showNotification(builder.build());

                    // Resets the checker's flags and records the downloaded file on the shared
                    // holder, where other readers of UpdateHolder.checker see it.
                    UpdateChecker checker = UpdateHolder.checker;
                    checker.dialogShown = false;
                    checker.checking = false;
                    checker.downloadFile = file2;

                    AppCompatActivity activity = (AppCompatActivity) checker.activityRef.get();
                    // The file is opened directly only while the activity is resumed; otherwise
                    // the notification is the sole prompt.
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        try {
                            Path.requireSpace(file2, file2.length());
                            String mimeType = URLConnection.guessContentTypeFromName(file2.getName());
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = "*/*";
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(service2, service2.getPackageName() + ".provider", file2), mimeType);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                            // application context, not from an activity.
                            App.context.startActivity(intent);
                            checker.dismissDialog();
                        } catch (Exception e2) {
                            String message = e2.getMessage();
                            checker.dialogShown = false;
                            checker.checking = false;
                            Notify.show(message);
                            checker.dismissDialog();
                        }
                    }
                    // The service stops after the first prompt whether or not the file was opened.
                    service2.stopSelf();
                }
                return;
        }
    }
}
