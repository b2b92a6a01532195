/*
 * The fields are open and unset until the owner fills them. Both lists are indexed by track, so
 * sampleQueues and trackInfos must have the same length.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * The media period whose per-track sample streams Holder serves: one sample queue and one
 * SampleTrackState per track, the load error to rethrow, and whether the period is released.
 */
public class StreamingPeriod {
    public boolean released;
    public List<Object> sampleQueues;
    public List<Object> trackInfos;
    public IOException loadError;
}
