/*
 * GLSurfaceView that draws through a FrameRenderer fed by an OrientationTracker. Touch input goes
 * to a GestureHandler, and device rotation arrives through a SensorListener. The sensor listener
 * stays registered only while the view is resumed and sensor rotation is enabled.
 * updateSensorRegistration compares that wanted state with the current one, so register and
 * unregister each run once per change. The tracker is exposed as both the camera motion listener
 * and the frame metadata listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StereoVideoSurfaceView extends GLSurfaceView {

    public static final int DEFAULT_STEREO_MODE;

    public final Handler mainHandler;
    public final SensorManager sensorManager;
    public final Sensor orientationSensor;
    public final SensorListener sensorListener;
    public final OrientationTracker orientationTracker;
    public final CopyOnWriteArrayList surfaceListeners;

    public boolean useSensorRotation;
    /**
     * Records whether the listener is registered now, so updateSensorRegistration never registers
     * twice or unregisters twice in a row.
     */
    public boolean sensorRegistered;
    public boolean started;
    public SurfaceTexture surfaceTexture;
    public Surface videoSurface;

    static {
        DEFAULT_STEREO_MODE = 0;
    }

    public StereoVideoSurfaceView(Context context) {
        super(context, null);
        this.surfaceListeners = new CopyOnWriteArrayList();
        this.mainHandler = new Handler(Looper.getMainLooper());

        Object serviceObj =
                context.getSystemService(Context.SENSOR_SERVICE);
        Objects.requireNonNull(serviceObj);
        SensorManager sensorManager = (SensorManager) serviceObj;
        this.sensorManager = sensorManager;

        // The game rotation vector is preferred, with the rotation vector as a fallback. If
        // neither sensor exists, orientationSensor stays null and all registration is skipped.
        Sensor fusedSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        if (fusedSensor == null) {
            fusedSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        this.orientationSensor = fusedSensor;
        this.orientationTracker = new OrientationTracker();

        FrameRenderer viewRenderer = new FrameRenderer(this, orientationTracker);

        GestureHandler gestureHandler = new GestureHandler(context, viewRenderer);
        Object displayServiceObj =
                context.getSystemService(Context.WINDOW_SERVICE);
        Objects.requireNonNull(displayServiceObj);
        this.sensorListener =
                new SensorListener(((WindowManager) displayServiceObj).getDefaultDisplay(), gestureHandler, viewRenderer);

        this.useSensorRotation = true;
        // GLSurfaceView requires the OpenGL ES 2 context version to be requested before
        // setRenderer is called.
        setEGLContextClientVersion(2);
        setRenderer(viewRenderer);
        setOnTouchListener(gestureHandler);
    }

    public CameraMotionListener getCameraMotionListener() {
        return orientationTracker;
    }

    public VideoFrameMetadataListener getVideoFrameMetadataListener() {
        return orientationTracker;
    }

    public Surface getVideoSurface() {
        return this.videoSurface;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.started = true;
        updateSensorRegistration();
    }

    @Override
    public final void onPause() {
        // started is cleared and the listener unregistered before the GL thread is paused by
        // super.onPause.
        this.started = false;
        updateSensorRegistration();
        super.onPause();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A task holding this view is posted to the main looper instead of running inline during
        // detach.
        TaskRunnable3 surfaceTask = new TaskRunnable3((byte) 19, this);
        this.mainHandler.post(surfaceTask);
    }

    public void setDefaultStereoMode(int stereoMode) {
        // The mode is stored on the tracker, which the renderer also holds.
        this.orientationTracker.defaultStereoMode = stereoMode;
    }

    public void setUseSensorRotation(boolean useSensorRotation) {
        this.useSensorRotation = useSensorRotation;
        updateSensorRegistration();
    }

    /**
     * For example, with useSensorRotation true, onResume makes shouldRegister true while
     * sensorRegistered is false, so the listener registers at the fastest rate. A second onResume
     * finds both values equal and does nothing, and onPause then unregisters.
     */
    public final void updateSensorRegistration() {
        boolean shouldRegister = this.useSensorRotation && this.started;
        Sensor sensor = this.orientationSensor;
        if (sensor != null && shouldRegister != this.sensorRegistered) {
            SensorListener listener = this.sensorListener;
            SensorManager sensorManager = this.sensorManager;
            int SENSOR_DELAY_FASTEST = SensorManager.SENSOR_DELAY_FASTEST;
            if (shouldRegister) {
                sensorManager.registerListener(listener, sensor, SENSOR_DELAY_FASTEST);
            } else {
                sensorManager.unregisterListener(listener);
            }
            this.sensorRegistered = shouldRegister;
        }
    }
}
