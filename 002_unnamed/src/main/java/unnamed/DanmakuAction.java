/*
 * Answers whether a danmaku search's result still applies to the screen.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.function.BooleanSupplier;

// Kind 1: the screen still plays the result a danmaku search was started for.
public final class DanmakuAction implements BooleanSupplier {

    public final VideoActivity activity;
    public final Result result;
    public final byte kind;

    public DanmakuAction(VideoActivity activity, Result result, byte kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        // The check uses identity, not equals: a distinct but equal Result gives false, and so
        // does a finishing activity.
        return !activity.isFinishing() && activity.historyHolder.pending == result;
    }
}
