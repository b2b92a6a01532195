package unnamed;

import androidx.media3.common.Format;

/**
 * Sample with associated format information.
 */
public final class FormatSample {
    /**
     * Format of this sample. The {@link Format#colorInfo} must be set.
     */
    public final Format format;
    /**
     * The time of the sample.
     */
    public final long timeUs;

    /**
     * Requires colorInfo, then a width and a height above 0, checked in that order; a width of 0
     * fails even when the height is valid.
     */
    public FormatSample(Format format, long timeUs) {
        ArgumentChecks.checkArgument("format colorInfo must be set", format.colorInfo != null);
        int formatWidth = format.width;
        ArgumentChecks.checkArgumentInt(formatWidth, "format width must be positive, but is: %s", formatWidth > 0);
        int formatHeight = format.height;
        ArgumentChecks.checkArgumentInt(formatHeight, "format height must be positive, but is: %s", formatHeight > 0);
        this.format = format;
        this.timeUs = timeUs;
    }

}
