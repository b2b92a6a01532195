/*
 * Extracts a long sort key chosen by kind: a file's modification time, an EPG start time, a
 * history creation time, a playback content start or end time, or a Wrapper value for any other
 * kind. The object must match the type for its kind, or the cast throws ClassCastException.
 */
package unnamed;

import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.PlaybackContent;

import java.io.File;
import java.util.function.ToLongFunction;

public final class ToLongSelector implements ToLongFunction {
    public final byte kind;

    public ToLongSelector(byte b) {
        this.kind = b;
    }

    @Override
    public final long applyAsLong(Object obj) {
        switch (kind) {
            case 0:
                return ((File) obj).lastModified();
            case 1:
                return ((EpgData) obj).getStartTime();
            case 2:
                return ((History) obj).getCreateTime();
            case 3:
                return ((PlaybackContent) obj).startTimeUs();
            case 4:
                return ((PlaybackContent) obj).endTimeUs();
            default:
                return ((Wrapper) obj).value;
        }
    }
}
