/*
 * A single-method callback, so a lambda can serve as the frame sink.
 */
package unnamed;

// Takes a frame to hand to a compositor (Holder's compositor role).
public interface FrameListener {

    void post(FrameData frame);
}
