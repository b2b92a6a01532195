/*
 * Decodes images from a ParcelFileDescriptor through the platform ImageDecoder. handles checks the
 * API level and options, then runs each header parser over a fresh stream from the rewound
 * descriptor until one recognises the image type. decode walks the parsers the same way to read
 * the orientation. When the orientation is 2 to 8, the EXIF orientations that need rotating or
 * flipping, decode copies the options and sets a transform flag before passing the source to the
 * bitmap decoder.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.util.ArrayList;

public final class ParcelFileDescriptorImageDecoder implements ResourceDecoder {
    public final BitmapDecoder bitmapDecoder;
    public final ArrayList parsers;
    public final ArrayPool arrayPool;
    public final ParserList parserList;

    public ParcelFileDescriptorImageDecoder(
            ArrayList parsers, ArrayPool arrayPool) {
        this.bitmapDecoder = new BitmapDecoder(true);
        this.parsers = parsers;
        this.arrayPool = arrayPool;
        // The parser list built here, with its pool, is what decode walks; handles reads the
        // parsers and arrayPool fields directly.
        this.parserList = new ParserList(parsers, arrayPool, (byte) 3);
    }

    @Override
    public final boolean handles(Object input, Options options) {
        ParcelFileDescriptor source = (ParcelFileDescriptor) input;
        // Below API 29, or when ViewFinder rejects the options or the descriptor, the decoder
        // declines without reading any bytes.
        if (Build.VERSION.SDK_INT < 29 || ViewFinder.isRestricted(options) || !ViewFinder.isSupported(source)) {
            return false;
        }
        ParcelFileDescriptorRewinder wrapped = new ParcelFileDescriptorRewinder(source);
        ArrayPool pool = this.arrayPool;
        ArrayList list = this.parsers;
        int count = list.size();
        ImageHeaderParser$ImageType parserType = ImageHeaderParser$ImageType.UNKNOWN;
        for (int index = 0; index < count; index++) {
            ImageHeaderParser parser = (ImageHeaderParser) list.get(index);
            RecyclableBufferedStream stream = null;
            try {
                // Each parser gets its own buffered stream over the descriptor rewound to the
                // start, so one parser's reads never shift where the next parser begins.
                stream = new RecyclableBufferedStream(new FileInputStream(wrapped.rewindAndGet().getFileDescriptor()), pool);
                parserType = parser.getType(stream);
            } finally {
                // Release the stream and rewind the descriptor for the next parser
                if (stream != null) {
                    stream.release();
                }
                // The descriptor is rewound again after the stream is released, so the next parser
                // starts at offset zero.
                wrapped.rewindAndGet();
            }
            // The first parser that reports a known type ends the search. If every parser returns
            // UNKNOWN, or the list is empty, handles returns false.
            if (parserType != ImageHeaderParser$ImageType.UNKNOWN) {
                break;
            }
        }
        return parserType != ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final Resource decode(Object input, int width, int height, Options options) {
        ParcelFileDescriptor source = (ParcelFileDescriptor) input;
        ParserList parserList = this.parserList;
        ArrayPool pool = (ArrayPool) parserList.arrayPool;
        ArrayList list = (ArrayList) parserList.parsers;
        Options decodeOptions = options;
        // Orientation is probed only when there are parsers and a non-null pool; otherwise the
        // caller's options go to the decoder unchanged.
        if (!list.isEmpty() && pool != null) {
            ParcelFileDescriptorRewinder wrapped = new ParcelFileDescriptorRewinder(source);
            int tagOffset = -1;
            int count = list.size();
            int index = 0;
            while (index < count) {
                ImageHeaderParser parser = (ImageHeaderParser) list.get(index);
                RecyclableBufferedStream stream = null;
                int orientationTag;
                try {
                    stream = new RecyclableBufferedStream(new FileInputStream(wrapped.rewindAndGet().getFileDescriptor()), pool);
                    orientationTag = parser.getOrientation(stream, pool);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    wrapped.rewindAndGet();
                }
                // A result of -1 means this parser found no orientation, so the next parser is
                // tried. If every parser returns -1, tagOffset stays -1 and no flag is set.
                if (orientationTag == -1) { index++; continue; }
                tagOffset = orientationTag;
                break;
            }
            Paint defaultPaint = PaintDefaults.paint;
            switch (tagOffset) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // The caller's Options are copied, not modified, so the flag applies to this
                    // decode only. For example, orientation 6 yields a copy with NEEDS_TRANSFORM
                    // set to true, while 1 or -1 keeps the original options.
                    Options cloned = new Options();
                    OptionMap sourceMap = options.values;
                    OptionMap map = cloned.values;
                    map.putAll(sourceMap);
                    map.put(DecodeKeys.NEEDS_TRANSFORM, Boolean.TRUE);
                    decodeOptions = cloned;
                    break;
                default:
                    break;
            }
        }
        // The source is built from the same descriptor that the parsers read, after their final
        // rewind.
        ImageDecoder.Source imageSource = ImageDecoder.createSource(new DescriptorSource((byte) 5, source));
        return this.bitmapDecoder.decode(imageSource, width, height, decodeOptions);
    }
}
