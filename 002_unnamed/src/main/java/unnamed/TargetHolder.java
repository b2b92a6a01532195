package unnamed;

/**
 * Fixed holder for one target; it always reports itself as disabled.
 */
public final class TargetHolder implements TargetSource {
    public final TargetNode target;

    public TargetHolder(TargetNode target) {
        this.target = target;
    }

    @Override // unnamed.TargetSource
    public final boolean isEnabled() {
        return false;
    }

    @Override // unnamed.TargetSource
    public final TargetNode getTarget() {
        return this.target;
    }
}
