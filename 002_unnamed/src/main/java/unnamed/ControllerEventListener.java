/*
 * Callback that receives an integer event code from a controller handle.
 */
package unnamed;

public interface ControllerEventListener {
   void onEvent(ControllerHandle controller, int event);
}
