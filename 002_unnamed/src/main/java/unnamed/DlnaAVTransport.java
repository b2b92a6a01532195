package unnamed;

import android.content.Intent;

import com.tornerix.android.tv.service.DLNARendererService;
import com.tornerix.android.tv.ui.activity.CastActivity;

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

/**
 * The renderer's UPnP AV transport: SetAVTransportURI keeps the address and its DIDL-Lite metadata, Play opens the
 * cast screen on that address under the item's title (a new address while playing opens at once), Stop and Pause
 * only change the state. Instance ids are ignored, as DlnaAudioRenderingControl does.
 */
public final class DlnaAVTransport extends AbstractAVTransportService {
    public final DLNARendererService service;
    public String uri = "";
    public String metaData = "";
    public TransportState state = TransportState.NO_MEDIA_PRESENT;

    public DlnaAVTransport(DLNARendererService service) {
        this.service = service;
    }

    // The cast screen on the address, titled with the metadata's first item (the address when it has none).
    private void open() {
        String name;
        try {
            name = new DIDLParser().parse(metaData).getItems().get(0).getTitle();
        } catch (Exception e) {
            name = uri;
        }
        service.startActivity(new Intent(service, CastActivity.class).putExtra("url", uri).putExtra("name", name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) {
        uri = currentURI;
        metaData = currentURIMetaData == null ? "" : currentURIMetaData;
        if (state == TransportState.PLAYING) open();
        else state = TransportState.STOPPED;
    }

    @Override
    public void play(UnsignedIntegerFourBytes instanceId, String speed) {
        state = TransportState.PLAYING;
        open();
    }

    @Override
    public void stop(UnsignedIntegerFourBytes instanceId) {
        state = TransportState.STOPPED;
    }

    @Override
    public void pause(UnsignedIntegerFourBytes instanceId) {
        state = TransportState.PAUSED_PLAYBACK;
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
        return new PositionInfo();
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
        return new TransportAction[]{TransportAction.Play, TransportAction.Stop, TransportAction.Pause};
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
    }

    // Recording, seeking, next/previous and play modes are not offered.
    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData) {
    }

    @Override
    public void record(UnsignedIntegerFourBytes instanceId) {
    }

    @Override
    public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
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
