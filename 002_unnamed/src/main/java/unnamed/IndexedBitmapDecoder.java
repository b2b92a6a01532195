/*
 * Turns run-length-encoded palette images into bitmap subtitle cues. collectFrames finds the color
 * table whose id equals frameId. It then looks up each of the first activeCount block states by id
 * and decodes that image through the shared bitReader into the reused pixels array. It emits one
 * SubtitleCue per image, positioned at the state's x and y divided by scaleX and scaleY. Nothing
 * is produced until ready is set. Images that are missing, empty, incomplete, oversized or
 * malformed are skipped without affecting the others.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

public final class IndexedBitmapDecoder
{
    public final SegmentStore frameTable;
    public final BitReader bitReader;
    public int activeCount;
    public int scaleX;
    public int scaleY;
    public boolean changed;
    public final BlockState[] states;
    public final ByteTable[] buffers;
    public boolean ready;
    public int lastIndex;
    public int[] pixels;
    public int frameId;
    
    public IndexedBitmapDecoder() {
        this.frameTable = new SegmentStore(3, false);
        this.bitReader = new BitReader();
        // Only two block states exist, so an activeCount above two makes the state lookup throw.
        this.states = new BlockState[2];
        for (int i = 0; i < this.states.length; ++i) {
            final BlockState blockState = new BlockState();
            // An id of -1 marks a state slot that holds no image yet.
            blockState.id = -1;
            blockState.x = 0;
            blockState.y = 0;
            this.states[i] = blockState;
        }
        this.buffers = new ByteTable[2];
        for (int j = 0; j < this.buffers.length; ++j) {
            this.buffers[j] = new ByteTable(18);
        }
        // The pixel buffer starts empty and is replaced only when a larger image arrives, so it
        // never shrinks and may be longer than the current image.
        this.pixels = new int[0];
        this.frameId = -1;
    }

    public final void collectFrames(final ArrayList outList) {
        if (!this.ready) return;

        final int currentFrameId = this.frameId;
        SegmentStore frameTable = this.frameTable;
        int i = 0;
        ColorTable primaryColorTable = null;
        // This is a linear search, and the first table with a matching id wins.
        while (i < frameTable.size) {
            final ColorTable colorTable = ((ColorTable[]) frameTable.items)[i];
            if (colorTable.id == currentFrameId) {
                primaryColorTable = colorTable;
                break;
            }
            i++;
        }
        if (primaryColorTable == null) return;

        for (int stateIdx = 0; stateIdx < this.activeCount; stateIdx++) {
            final BlockState stateInfo = this.states[stateIdx];
            final ImageEntry imageEntry = frameTable.find(stateInfo.id);
            if (imageEntry == null) continue;
            final int w = imageEntry.width;
            final int h = imageEntry.height;
            if (w == 0 || h == 0) continue;
            final BitReader dataTable = (BitReader) imageEntry.bitmapData;
            final int dataPos = dataTable.limit;
            // Only an image whose read position has reached a nonzero limit is decoded, so partly
            // filled data yields no cue.
            if (dataPos == 0 || dataTable.position != dataPos) continue;

            final int[] palette = primaryColorTable.colors;
            final int left = stateInfo.x;
            final int top = stateInfo.y;

            final long pixelCount = (long) w * (long) h;
            // The product is taken in long so that sizes such as 70000 by 70000, which overflow
            // int, are caught and skipped.
            if (pixelCount > Integer.MAX_VALUE) continue;
            int pixelCountInt = (int) pixelCount;

            if (this.pixels.length < pixelCountInt) {
                this.pixels = new int[pixelCountInt];
            }

            // Decode RLE (run-length encoding)
            final BitReader bitReader = this.bitReader;
            final byte[] srcData = dataTable.data;
            bitReader.reset(dataPos, srcData);

            int pixelIndex = 0;
            boolean decodeError = false;
            while (pixelIndex < pixelCountInt) {
                int bit = bitReader.bytesLeft();
                if (bit == 0) {
                    decodeError = true;
                    break;
                }
                int nextByte = bitReader.readUnsignedByte();
                // The palette must have an entry for every index byte that appears, or the lookup
                // throws.
                if (nextByte != 0) {
                    // A non-zero byte is a single pixel's color index
                    this.pixels[pixelIndex] = palette[nextByte];
                    pixelIndex++;
                } else {
                    // A zero byte is followed by the flags of a run
                    bit = bitReader.bytesLeft();
                    if (bit == 0) {
                        decodeError = true;
                        break;
                    }
                    int flags = bitReader.readUnsignedByte();
                    // A flags byte of zero consumes two bytes and writes no pixels.
                    if (flags != 0) {
                        // The low six bits give the run length, and bit 64 appends a second byte
                        // as the low eight bits, so 0x45 followed by 0x10 gives 5 << 8 | 16 =
                        // 1296.
                        int run = flags & 63;
                        if ((flags & 64) != 0) {
                            bit = bitReader.bytesLeft();
                            if (bit == 0) {
                                decodeError = true;
                                break;
                            }
                            int extra = bitReader.readUnsignedByte();
                            run = (run << 8) | extra;
                        }
                        // A run longer than the pixels still left rejects the whole image rather
                        // than clipping it.
                        if (run > pixelCountInt - pixelIndex) {
                            decodeError = true;
                            break;
                        }
                        int colorIndex = 0;
                        // Bit 128 means a color byte follows; otherwise the run uses palette index
                        // 0, so the bytes 0x00 0x83 0x07 fill 3 pixels with palette[7].
                        if ((flags & 128) != 0) {
                            bit = bitReader.bytesLeft();
                            if (bit == 0) {
                                decodeError = true;
                                break;
                            }
                            colorIndex = bitReader.readUnsignedByte();
                        }
                        int colorVal = palette[colorIndex];
                        int end = pixelIndex + run;
                        Arrays.fill(this.pixels, pixelIndex, end, colorVal);
                        pixelIndex = end;
                    }
                }
            }
            // If the data runs out or a run overflows, the image is dropped and the loop moves on
            // to the next state.
            if (decodeError) continue;

            // createBitmap reads only width times height entries, so any leftover tail of the
            // larger buffer is ignored.
            final Bitmap bitmap = Bitmap.createBitmap(this.pixels, imageEntry.width, imageEntry.height, Bitmap.Config.ARGB_8888);
            float left2 = (float) left / this.scaleX;
            float top2 = (float) top / this.scaleY;
            final float right = imageEntry.width / (float) this.scaleX;
            final SubtitleCue cue = new SubtitleCue(
                null, null, null, bitmap, top2, 0, 0, left2, 0, Integer.MIN_VALUE, -3.4028235E38f, right, -3.4028235E38f,
                false, -16777216, Integer.MIN_VALUE, 0.0f, 0
            );
            outList.add(cue);
        }
    }
}
