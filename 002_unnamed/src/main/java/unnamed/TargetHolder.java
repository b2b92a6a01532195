/*
 * Fixed TargetSource that returns the object it was built with and always reports itself disabled.
 */
package unnamed;

public final class TargetHolder implements TargetSource {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }

    @Override // unnamed.TargetSource
    public final boolean isEnabled() {
        return false;
    }

    @Override // unnamed.TargetSource
    public final Object getTarget() {
        return this.target;
    }
}
