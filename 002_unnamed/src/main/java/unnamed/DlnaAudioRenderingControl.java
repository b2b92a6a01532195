/*
 * Implements UPnP audio rendering control for a DLNA renderer by mapping a single Master channel
 * onto Android's music stream. Each method looks up the AudioManager through the service, and none
 * of them use the instance id or channel name arguments. Volume is converted between UPnP's 0 to
 * 100 percent scale and the stream's device-specific index range, in both directions.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tornerix.android.tv.service.DLNARendererService;

import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.model.Channel;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;

public final class DlnaAudioRenderingControl extends AbstractAudioRenderingControl {
    /**
     * Used only as the Context from which the audio system service is obtained.
     */
    public final DLNARendererService service;

    public DlnaAudioRenderingControl(DLNARendererService service) {
        this.service = service;
    }

    @Override
    public final Channel[] getCurrentChannels() {
        // Only the Master channel is advertised, since every call acts on the one music stream.
        return new Channel[]{Channel.Master};
    }

    @Override
    public final UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        // A single rendering instance is reported, using the default instance ID.
        return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
    }

    @Override
    public final boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) {
        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        return am.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: index 7 of a maximum of 15 gives 700 / 15 = 46 percent; if the maximum is 0,
        // the volume is reported as 100.
        long percent = max > 0 ? (long) cur * 100 / max : 100;
        return new UnsignedIntegerTwoBytes(percent);
    }

    @Override
    public final void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) {
        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                desiredMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @Override
    public final void setVolume(UnsignedIntegerFourBytes instanceId, String channelName,
                          UnsignedIntegerTwoBytes desiredVolume) {
        AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        long target = desiredVolume.getValue();
        // Percent is scaled back to an index with truncation; for example, 46 percent with a
        // maximum of 15 gives 690 / 100 = 6.
        int scaled = (int) (target * max / 100);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, scaled, 0);
    }
}
