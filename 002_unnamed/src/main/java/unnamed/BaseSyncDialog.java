/*
 * Abstract subclass of BaseDialogFragment that adds no members of its own.
 */
package unnamed;

public abstract class BaseSyncDialog extends BaseDialogFragment {}
