/*
 * Describes an image variant: a suffix string, a height, a width and a resolution level. toString
 * shows the level as text by passing it through NameFormatter.format.
 */
package unnamed;

import java.io.Serializable;

public final class ImageSuffix implements Serializable {

    public final int height;
    public final String suffix;
    public final int width;
    public final int resolutionLevel;

    public ImageSuffix(String suffix, int height, int width, int resolutionLevel) {
        this.suffix = suffix;
        this.height = height;
        this.width = width;
        // The int level is boxed for this check.
        ViewUtils.checkNotNull(resolutionLevel,"estimatedResolutionLevel is null");
        this.resolutionLevel = resolutionLevel;
    }

    @Override
    public final String toString() {
        return "ImageSuffix {suffix="
                + suffix
                + ", height="
                + height
                + ", width="
                + width
                + ", resolutionLevel="
                + NameFormatter.format(resolutionLevel)
                + "}";
    }
}
