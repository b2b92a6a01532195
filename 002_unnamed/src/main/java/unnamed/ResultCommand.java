/*
 * Media3 player message target. Whenever the player delivers a message to it, it throws the stored
 * IOException wrapped as a source ExoPlaybackException with ERROR_CODE_IO_UNSPECIFIED, whatever
 * the message type or payload.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;

import java.io.IOException;

/** Kind 12: a disc navigation error, thrown on the playback thread so that the player reports it. */
public final class ResultCommand implements PlayerMessage.Target {
    public final byte kind;
    public final IOException error;

    public ResultCommand(byte kind, IOException error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        throw ExoPlaybackException.createForSource(error, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
    }
}
