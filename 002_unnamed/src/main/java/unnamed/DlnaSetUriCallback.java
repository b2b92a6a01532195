/*
 * Handles the reply to a SetAVTransportURI action. The URI is sent to the service given to super,
 * while success starts DlnaRunnable on the same control point with the stored playService passed
 * as both of its service arguments. A failure message is posted through App with a DispatchTask.
 */
package unnamed;

import com.tornerix.android.tv.App;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;

/**
 * JUPnP SetAVTransportURI callback: on success executes the follow-up {@link DlnaRunnable}
 * on the control point, on failure hands the message to {@link App}.
 */
public final class DlnaSetUriCallback extends SetAVTransportURI {

    public final DlnaTask owner;
    public final ControlPoint controlPoint;
    /**
     * Holds playService, not the service the URI is sent to.
     */
    public final RemoteService service;

    public DlnaSetUriCallback(DlnaTask owner, RemoteService service, String uri, String metadata,
                              ControlPoint controlPoint, RemoteService playService) {
        super(service, uri, metadata);
        this.owner = owner;
        this.controlPoint = controlPoint;
        this.service = playService;
    }

    @Override
    public final void success(ActionInvocation invocation) {
        controlPoint.execute(new DlnaRunnable(owner, service, controlPoint, service));
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse response, String message) {
        App.post(new DispatchTask(this, message, (byte) 23));
    }
}
