/*
 * Turns a rendered subtitle image into a quad. It copies the image's position and size, splits its
 * packed color into normalized channels, and allocates a direct native-order buffer for the
 * vertices.
 */
package androidx.media3.exoplayer.libass;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Libass subtitle image as a GL quad.
 */
public final class LibassImageQuad {
  public final int index;
  public final int positionX;
  public final int positionY;
  public final int width;
  public final int height;
  public final float red;
  public final float green;
  public final float blue;
  public final float alpha;
  public final FloatBuffer vertexBuffer;

  public LibassImageQuad(
      int index,
      LibassImage image) {
    this.index = index;
    positionX = image.x;
    positionY = image.y;
    width = image.width;
    height = image.height;
    int color = image.color;
    // Channels are read high byte first, so 0xFF000080 gives red 1, green 0, blue 0 and, from the
    // low byte, alpha of about 0.5.
    red = ((color >>> 24) & 0xFF) / 255f;
    green = ((color >>> 16) & 0xFF) / 255f;
    blue = ((color >>> 8) & 0xFF) / 255f;
    // The lowest byte is transparency, not opacity.
    alpha = 1f - (color & 0xFF) / 255f;
    float[] vertices = new float[8];
    // The 32 bytes hold exactly the eight floats. The buffer starts zeroed and is rewound to
    // position 0, so readers see all eight.
    FloatBuffer buffer =
        ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) buffer.put(vertices)).position(0);
    vertexBuffer = buffer;
  }
}
