/*
 * Implements the renderer side of UPnP AV transport on jupnp's abstract service. Controllers call
 * these methods on jupnp threads, and the class keeps the current address, metadata and transport
 * state in plain fields. Player actions go to the main thread through onPlayer and wait there for
 * the result. The state field decides what Play does: from paused it resumes the cast screen's
 * player, and otherwise it starts the cast screen afresh. Unsupported actions are accepted and do
 * nothing.
 */
package unnamed;

import android.content.Intent;

import androidx.media3.common.Player;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.DLNARendererService;
import com.tornerix.android.tv.ui.activity.CastActivity;

import org.jupnp.model.ModelUtil;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;

import java.util.concurrent.FutureTask;
import java.util.function.Function;

/**
 * The renderer's UPnP AV transport: SetAVTransportURI keeps the address and its DIDL-Lite metadata, Play opens the
 * cast screen on that address under the item's title (a new address while playing opens at once; after a Pause it
 * plays on), Pause, Stop and Seek act on the cast screen's player, and GetPositionInfo reports its position and
 * duration. Instance ids are ignored, as DlnaAudioRenderingControl does.
 */
public final class DlnaAVTransport extends AbstractAVTransportService {
    public final DLNARendererService service;
    /**
     * Starts empty, so getMediaInfo has a value before any address is set.
     */
    public String uri = "";
    public String metaData = "";
    /**
     * Follows the commands received, not the player. SetAVTransportURI moves it to STOPPED unless
     * it is playing, and Play, Pause and Stop set it directly.
     */
    public TransportState state = TransportState.NO_MEDIA_PRESENT;

    public DlnaAVTransport(DLNARendererService service) {
        this.service = service;
    }

    // The cast screen on the address, titled with the metadata's first item (the address when it has none).
    private void open() {
        String name;
        try {
            // Any failure falls back to the address as the title: metadata that won't parse, empty
            // metadata, or a list with no items so that get(0) throws.
            name = new DIDLParser().parse(metaData).getItems().get(0).getTitle();
        } catch (Exception e) {
            name = uri;
        }
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP clears
        // screens stacked above an existing cast screen in its task.
        service.startActivity(new Intent(service, CastActivity.class).putExtra("url", uri).putExtra("name", name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    // Runs an action on the player of the cast screen in front, on the main thread, and gives its result; null when
    // that screen isn't in front.
    private <T> T onPlayer(Function<Player, T> action) {
        // The screen is checked on the main thread when the task runs, so the answer reflects the
        // screen in front at that moment, not when the task was queued.
        FutureTask<T> task = new FutureTask<>(() -> App.instance.activity instanceof CastActivity
                ? action.apply(((CastActivity) App.instance.activity).players.controller.player) : null);
        App.post(task);
        try {
            // Blocks the calling jupnp thread until the main thread has run the task. An exception
            // thrown by the action, or an interrupt, also gives null.
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) {
        uri = currentURI;
        metaData = currentURIMetaData == null ? "" : currentURIMetaData;
        // A new address while playing replaces what is on screen at once. Otherwise, including
        // from PAUSED_PLAYBACK, the state becomes STOPPED, so the next Play opens the new address
        // instead of resuming the old one.
        if (state == TransportState.PLAYING) open();
        else state = TransportState.STOPPED;
    }

    @Override
    public void play(UnsignedIntegerFourBytes instanceId, String speed) {
        // Read before state is overwritten, because the overwrite would lose whether this Play is
        // a resume.
        boolean paused = state == TransportState.PAUSED_PLAYBACK;
        state = TransportState.PLAYING;
        // Resumes only when paused and the cast screen is in front. From STOPPED the screen opens
        // at once; from PAUSED with the screen gone, onPlayer returns null and the screen opens
        // afresh.
        if (!paused || onPlayer(player -> { player.play(); return player; }) == null) open();
    }

    @Override
    public void stop(UnsignedIntegerFourBytes instanceId) {
        state = TransportState.STOPPED;
        // If the cast screen isn't in front, only the state changes.
        onPlayer(player -> { player.stop(); return player; });
    }

    @Override
    public void pause(UnsignedIntegerFourBytes instanceId) {
        state = TransportState.PAUSED_PLAYBACK;
        onPlayer(player -> { player.pause(); return player; });
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
        return new MediaInfo(uri, metaData);
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
        return new TransportInfo(state);
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
        // Player times are in milliseconds and toTimeString takes seconds, so each is divided by
        // 1000: a duration of 3,725,000 ms becomes 3725 s. An unknown duration is negative
        // (C.TIME_UNSET), which is why it is clamped to 0. The current position is reported as
        // both relative and absolute time, on track 1.
        PositionInfo info = onPlayer(player -> new PositionInfo(1, ModelUtil.toTimeString(Math.max(0, player.getDuration()) / 1000), uri,
                ModelUtil.toTimeString(player.getCurrentPosition() / 1000), ModelUtil.toTimeString(player.getCurrentPosition() / 1000)));
        // With no cast screen in front, a default PositionInfo is returned rather than null.
        return info == null ? new PositionInfo() : info;
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) {
        return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
        return new TransportSettings();
    }

    @Override
    protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
        // These actions are offered regardless of state or whether anything is loaded.
        return new TransportAction[]{TransportAction.Play, TransportAction.Stop, TransportAction.Pause, TransportAction.Seek};
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        // Only the default instance is listed, which matches ignoring instance ids everywhere
        // else.
        return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
    }

    // The target is a time (REL_TIME or ABS_TIME, H:MM:SS).
    @Override
    public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
        // Whole seconds from the time string become milliseconds: 0:01:30 gives 90 and then 90,000
        // ms. The unit argument is not checked.
        long position = ModelUtil.fromTimeString(target) * 1000;
        onPlayer(player -> { player.seekTo(position); return player; });
    }

    // Recording, next/previous and play modes are not offered.
    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData) {
    }

    @Override
    public void record(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void next(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void previous(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) {
    }

    @Override
    public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode) {
    }
}
