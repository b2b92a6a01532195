package unnamed;

import android.content.Context;
import android.media.AudioManager;

// The live screen's volume keys: steps the media volume with the system's volume panel.
public final class VolumeController {
    public final AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // One step up for a positive direction, down otherwise.
    public void adjustVolume(int direction) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    // Disabled mutes the media volume, enabled unmutes it (guess: the mute action).
    public void setEnabled(boolean enabled) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, enabled ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI);
    }
}
