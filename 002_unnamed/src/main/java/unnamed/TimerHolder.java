/*
 * Plain shared state; TimerDialog reads and writes both fields.
 */
package unnamed;

import android.os.CountDownTimer;

// The player's sleep timer: the running countdown and the time it has left.
public final class TimerHolder {
    public CountDownTimer timer;
    public long millis;
}
