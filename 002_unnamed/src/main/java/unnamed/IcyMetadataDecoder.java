/*
 * Parses ICY stream metadata blocks by decoding the bytes as UTF-8, falling back to ISO-8859-1,
 * and then pulling the StreamTitle and StreamUrl values out of key='value'; pairs. Every call
 * returns one IcyInfo that carries the raw bytes. The title and URL are set only when a decode
 * succeeds and the matching keys are present.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoder
{
    public static final Pattern METADATA_PATTERN;
    public final CharsetDecoder utf8Decoder;
    public final CharsetDecoder latin1Decoder;
    
    static {
        // Flag 32 is Pattern.DOTALL, so values may span line breaks, and the lazy quantifiers end
        // each pair at the first "';", so "StreamTitle='A';StreamUrl='u';" gives two matches.
        METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
    }
    
    public IcyMetadataDecoder() {
        this.utf8Decoder = StandardCharsets.UTF_8.newDecoder();
        this.latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();
    }
    
    @Override
    public final DecodeResult decode(final DecoderInput decoderInput, final ByteBuffer byteBuffer) {
        final CharsetDecoder latin1Decoder = this.latin1Decoder;
        final CharsetDecoder utf8Decoder = this.utf8Decoder;
        String decoded;
        // Try UTF-8 first and fall back to ISO-8859-1
        try {
            decoded = utf8Decoder.decode(byteBuffer).toString();
        }
        catch (CharacterCodingException e) {
            decoded = null;
        }
        finally {
            // Decoding moves the buffer position, so the buffer is rewound before the fallback
            // decode and the byte copy; without this both would see an empty remainder.
            utf8Decoder.reset();
            ((Buffer)byteBuffer).rewind();
        }
        if (decoded == null) {
            try {
                decoded = latin1Decoder.decode(byteBuffer).toString();
            }
            catch (CharacterCodingException e) {
                // Neither charset could decode the data
            }
            finally {
                latin1Decoder.reset();
                ((Buffer)byteBuffer).rewind();
            }
        }
        // After the rewind, the copy holds the whole block from position 0 up to limit.
        final byte[] data = new byte[byteBuffer.limit()];
        byteBuffer.get(data);
        if (decoded == null) {
            return new DecodeResult(new MetadataEntry[] { new IcyInfo(null, data, null) });
        }
        final Matcher matcher = IcyMetadataDecoder.METADATA_PATTERN.matcher(decoded);
        String title = null;
        String url = null;
        // Each search resumes where the previous match ended.
        for (int i = 0; matcher.find(i); i = matcher.end()) {
            final String key = matcher.group(1);
            final String value = matcher.group(2);
            if (key != null) {
                // Keys are compared in lower case, so "StreamTitle" and "streamtitle" both count,
                // and a repeated key overwrites the earlier value.
                final String normalizedKey = PlayerConfig.toLowerCase(key);
                if (!normalizedKey.equals("streamurl")) {
                    if (normalizedKey.equals("streamtitle")) {
                        title = value;
                    }
                }
                else {
                    url = value;
                }
            }
        }
        return new DecodeResult(new MetadataEntry[] { new IcyInfo(title, data, url) });
    }
}
