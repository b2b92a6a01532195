/*
 * Base x61o listener whose xb2v and xfcm do nothing, for subclasses to override.
 */
package unnamed;

public abstract class NoOpAnimationListener implements x61o {

    @Override
    public void xb2v() {
    }

    @Override
    public void xfcm() {
    }
}
