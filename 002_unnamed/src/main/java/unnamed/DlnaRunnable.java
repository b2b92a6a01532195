/*
 * Sends a UPnP Play through jupnp's action callback, whose success and failure methods run on
 * jupnp threads. Both outcomes are posted to the main thread: success goes to the task's callback,
 * and failure goes as a message task of kind 25.
 */
package unnamed;

import com.tornerix.android.tv.App;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.Play;

/**
 * The Play action sent after the renderer took the address. Success ends the cast like an app
 * device's answer; a failure's message goes to DispatchTask 25.
 */
public final class DlnaRunnable extends Play {

    public final DlnaTask owner;
    public final ControlPoint controlPoint;

    public DlnaRunnable(DlnaTask owner, RemoteService service, ControlPoint controlPoint, RemoteService playService) {
        super(service);
        this.owner = owner;
        this.controlPoint = controlPoint;
    }

    @Override
    public void success(ActionInvocation invocation) {
        App.post(owner.callback::onSuccess);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response, String message) {
        App.post(new DispatchTask(this, message, (byte) 25));
    }
}
