package unnamed;

import androidx.media3.common.text.CueGroup;
import androidx.media3.ui.SubtitleView;

import java.util.function.Consumer;

public final class CueConsumer {
    public final byte type;
    public final Object target;

    /**
     * With type 0 the target must be a Consumer of the cues. With any other type it must be a
     * SubtitleView, or dispatch throws ClassCastException.
     */
    public CueConsumer(byte b, Object obj) {
        this.type = b;
        this.target = obj;
    }

    public final void dispatchCues(CueGroup defaultMetadata) {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((Consumer) obj).accept(defaultMetadata);
                return;
            default:
                ((SubtitleView) obj).setCues(defaultMetadata.cues);
                return;
        }
    }
}
