/*
 * Decodes text by passing a new StringBuilder and the value 5 to decodeCodes; the decoder must be
 * a ModelCache or the cast throws.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class LinearTextDecoder extends BaseHandler {
    public LinearTextDecoder(BitBuffer bitBuffer) {
        super(bitBuffer);
    }

    @Override // unnamed.BaseHandler
    public final String decodeText() throws FormatException, NotFoundException {
        StringBuilder sb = new StringBuilder();
        return ((ModelCache) this.decoder).decodeCodes(sb, 5);
    }
}
