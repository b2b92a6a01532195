/*
 * Callback contract through which a danmaku source row reports the user's pick to the dialog that
 * hosts it.
 */
package unnamed;

import com.tornerix.android.tv.bean.Danmaku;

/** The danmaku dialog as its source rows see it: a row's click picks that source. */
public interface DanmakuHost {
    void onDanmakuSelected(Danmaku danmaku);
}
