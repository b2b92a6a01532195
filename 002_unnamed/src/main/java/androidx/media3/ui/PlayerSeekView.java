/*
 * Shows a player's position, buffered position and duration on a time bar and two time labels. The
 * view is its own Runnable: setPlayer runs one refresh at once, and each refresh posts the next
 * one a second later while a player is set, so a single chain keeps the row current until the
 * player is cleared or the view leaves its window.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;

import com.tornerix.android.tv.R;

import java.util.Formatter;
import java.util.Locale;
import java.util.function.LongSupplier;

/**
 * The player screens' seek row: position, time bar and duration of a player, refreshed each second
 * while it has one. The duration comes from the screen's supplier when it gives one (a web view's).
 */
public final class PlayerSeekView extends LinearLayout implements Runnable {
    private final StringBuilder builder = new StringBuilder();
    private final Formatter formatter = new Formatter(builder, Locale.getDefault());
    private final TextView position;
    private final TextView duration;
    private final TimeBar timeBar;
    private LongSupplier durationSupplier;
    private Player player;

    public PlayerSeekView(Context context) {
        this(context, null);
    }

    public PlayerSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_control_seek, this);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        timeBar = findViewById(R.id.timeBar);
    }

    public TimeBar getTimeBar() {
        return timeBar;
    }

    public void setDurationSupplier(LongSupplier supplier) {
        this.durationSupplier = supplier;
    }

    public void setPlayer(Player player) {
        this.player = player;
        // Drops a pending refresh first so that repeated calls never leave two chains posting each
        // other.
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // A supplier's value wins; only when it has none (TIME_UNSET) does the player's own
        // duration count.
        long total = durationSupplier == null ? C.TIME_UNSET : durationSupplier.getAsLong();
        if (total == C.TIME_UNSET && player != null) total = player.getDuration();
        long now = player == null ? 0 : player.getCurrentPosition();
        // An unknown length stays TIME_UNSET in total and is shown as 0 on both the bar and the
        // label.
        timeBar.setDuration(total == C.TIME_UNSET ? 0 : total);
        timeBar.setPosition(now);
        timeBar.setBufferedPosition(player == null ? 0 : player.getBufferedPosition());
        // The shared builder and formatter are reused for every label; 65000 ms reads as 01:05.
        position.setText(Util.getStringForTime(builder, formatter, now));
        duration.setText(Util.getStringForTime(builder, formatter, total == C.TIME_UNSET ? 0 : total));
        // With no player the chain stops after this one refresh, in which position and buffer read
        // 0.
        if (player != null) postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reattaching does not restart the refresh; a new setPlayer call does.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
