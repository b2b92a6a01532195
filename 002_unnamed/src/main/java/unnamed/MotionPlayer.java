/*
 * An abstract base that owns three state holders and leaves interpolation status, thread checking
 * and the source frame rate to subclasses.
 */
package unnamed;

/**
 * An engine that interpolates frames (motion smoothing): its settings, the frame rate it renders,
 * and the display's refresh rate. No such engine ships; the fps chips read it when one plays.
 */
public abstract class MotionPlayer {

    /**
     * Each holder is created with the player and, being final, is never replaced or null.
     */
    public final Settings settings = new Settings();
    public final FrameInfo frameInfo = new FrameInfo();
    public final Display display = new Display();

    public abstract boolean isInterpolating();

    public abstract void verifyThread();

    public abstract int getSourceFrameRate();

    public static final class Settings {
        public boolean locked;
    }

    public static final class Display {
        /**
         * Stays 0 until something sets it.
         */
        public float refreshRate;
    }
}
