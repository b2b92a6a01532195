/*
 * Manages picture-in-picture for the player activity. It checks platform support, clamps the video
 * aspect ratio to the range the system accepts, builds three broadcast remote actions and pushes
 * parameters through one shared builder. Each public instance method checks support first and
 * catches any exception, printing its stack trace, so a failed update does not reach the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;
import android.view.View;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class PipHelper {

    public PictureInPictureParams.Builder builder;

    public PipHelper() {
        // On unsupported devices builder stays null; every method that touches it first returns
        // early on this same check.
        if (isPipUnsupported()) return;
        builder = PipCompat.newBuilder();
    }

    public static Rational aspectRatio(int width, int height) {
        // Non-positive sizes fall back to 16:9; other sizes are clamped between 100/239 and
        // 239/100. For example, 3840x1080 is about 3.56 and becomes 239/100, while 1920x1080
        // passes through unchanged.
        if (width > 0 && height > 0) {
            Rational maxRational = new Rational(239, 100);
            Rational minRational = new Rational(100, 239);
            Rational current = new Rational(width, height);
            if (current.isInfinite()) return new Rational(16, 9);
            else if (current.floatValue() > maxRational.floatValue()) return maxRational;
            else if (current.floatValue() < minRational.floatValue()) return minRational;
            else return current;
        } else {
            return new Rational(16, 9);
        }
    }

    public static RemoteAction createRemoteAction(BaseActivity context, int icon, int title, String key) {
        PipCompat.prepare();
        Icon localIcon = Icon.createWithResource(context, icon);
        String localTitle = context.getString(title);
        // The intent is limited to this app's package. FLAG_UPDATE_CURRENT refreshes an existing
        // matching PendingIntent, and the actions differ, so the three buttons do not collide even
        // though they share request code 0.
        Intent intent = new Intent(key).setPackage(context.getPackageName());
        return PipCompat.newRemoteAction(localIcon, localTitle,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static boolean isPipUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                !App.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public void updateActions(BaseActivity activity, boolean playing) {
        try {
            if (isPipUnsupported()) return;
            List<RemoteAction> actions = new ArrayList<>();
            // This order fixes the button layout: audio, then play or pause, then next.
            actions.add(createRemoteAction(activity, R.drawable.ic_action_audio, R.string.exo_controls_hide, "com.example.tv.audio"));
            // playing chooses both the icon and the broadcast action of the middle button.
            actions.add(playing
                    ? createRemoteAction(activity, R.drawable.exo_icon_pause, R.string.exo_controls_pause_description, "com.example.tv.pause")
                    : createRemoteAction(activity, R.drawable.exo_icon_play, R.string.exo_controls_play_description, "com.example.tv.play"));
            actions.add(createRemoteAction(activity, R.drawable.exo_icon_next, R.string.exo_controls_next_description, "com.example.tv.next"));
            activity.setPictureInPictureParams(builder.setActions(actions).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enterPip(BaseActivity activity, int videoWidth, int videoHeight) {
        try {
            if (isPipUnsupported()) return;
            if (activity.isInPictureInPictureMode()) return;
            // PiP is entered only when the background setting returns 2; any other value leaves
            // the activity as it is.
            if (PlayerConfig.getBackground() != 2) return;
            // Seamless resize exists only from API level 31.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) builder.setSeamlessResizeEnabled(true);
            builder.setAspectRatio(aspectRatio(videoWidth, videoHeight));
            activity.enterPictureInPictureMode(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSourceRect(Activity activity, View video) {
        try {
            if (isPipUnsupported()) return;
            Rect bounds = new Rect();
            // The screen coordinates of the visible part of the video view serve as the hint for
            // the PiP enter animation.
            video.getGlobalVisibleRect(bounds);
            builder.setSourceRectHint(bounds);
            activity.setPictureInPictureParams(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
