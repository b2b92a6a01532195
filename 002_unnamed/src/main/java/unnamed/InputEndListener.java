/*
 * A single-method callback, usable as a lambda.
 */
package unnamed;

// Told when one compositor input has no more frames.
public interface InputEndListener {

    void signalEndOfInput();
}
