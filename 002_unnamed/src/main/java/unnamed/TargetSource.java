/*
 * Two getters only; nothing here ties getTarget's result to isEnabled.
 */
package unnamed;

// A holder of a target (a route or a scan capture) that may be switched off.
public interface TargetSource {

    boolean isEnabled();

    Object getTarget();
}
