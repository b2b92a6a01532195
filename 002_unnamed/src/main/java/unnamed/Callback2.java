/*
 * Callback interface whose one method is handed an ExoPlayer SequenceableLoader.
 */
package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

public interface Callback2 {
    void onEvent(SequenceableLoader sequenceableLoader);
}
