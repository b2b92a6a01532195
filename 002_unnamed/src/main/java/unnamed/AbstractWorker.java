/*
 * Abstract base that adds nothing to BaseDialogFragment.
 */
package unnamed;

public abstract class AbstractWorker extends BaseDialogFragment {
}
