/*
 * Declares the EGL setup steps: choosing a config by required version, color bits and depth bits,
 * creating a context and window or offscreen surfaces, and terminating a display. The creation
 * steps may throw EglException.
 */
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public interface EglProvider {
  EGLContext createContext(EGLDisplay display, int version, int[] configurationContextAttributes) throws EglException;

  EglConfig chooseConfig(int requiredEglVersion, int requiredColorBits, int requiredDepthBits) throws EglException;

  EGLSurface createWindowSurface(EGLDisplay display, Object nativeWindow, int colorBits, boolean isSoftware) throws EglException;

  EGLSurface createOffscreenSurface(EGLContext context, EGLDisplay display) throws EglException;

  void terminate(EGLDisplay display);
}
