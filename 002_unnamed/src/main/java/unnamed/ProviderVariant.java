/*
 * Stands for three providers in one class, selected by variant: 0, 1, and every other value. Each
 * override switches on variant to pick kinds, the source factory and the country list.
 * createSource also checks the request URL before choosing which Extractor to build.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderVariant extends ProviderBase {
    public final int variant;

    public ProviderVariant(int id, String providerName, int variant) {
        super(id, providerName);
        this.variant = variant;
    }

    @Override
    public Tracker getPrimaryKind() {
        // Any variant other than 0 or 1 gets the default kinds.
        return switch (variant) {
            case 0 -> Constants.BANDCAMP_KIND;
            case 1 -> Constants.SOUNDCLOUD_KIND;
            default -> Constants.DEFAULT_KIND;
        };
    }

    @Override
    public Tracker getSecondaryKind() {
        return switch (variant) {
            case 0 -> Constants.BANDCAMP_SECONDARY_KIND;
            // Variant 1 has no secondary kind, so callers receive null.
            case 1 -> (Tracker)null;
            default -> Constants.DEFAULT_SECONDARY_KIND;
        };
    }

    @Override
    public Extractor createSource(SourceRequest req) {
        return switch (variant) {
            case 0 -> {
                String url = req.url;
                // matches needs the whole lowercased URL to fit the pattern. An upper-case scheme
                // still qualifies, but any text after the digits sends the request to
                // DefaultSource. A null url throws.
                yield url.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+")
                        ? new BandcampSource(this, req, 0) : new DefaultSource(this, req, 0);
            }
            case 1 -> {
                String u = req.rawUrl;
                // find accepts the pattern anywhere in the raw URL. The DefaultSource built here
                // starts with data and page set to null and text set to an empty string.
                if (FormatListBuilder.TYPE_PATTERN.matcher(u).find()) {
                    DefaultSource source = new DefaultSource(this, req, 1);
                    source.data = null;
                    source.text = "";
                    source.page = null;
                    yield source;
                }
                yield new SoundcloudSource(this, req);
            }
            default -> {
                FallbackSource fallback = new FallbackSource(this, req);
                // The fallback source is marked active before it is returned.
                fallback.active = true;
                yield fallback;
            }
        };
    }

    @Override
    public MetadataDecoder getSourceFactory() {
        return switch (variant) {
            case 0 -> Sources.BANDCAMP;
            case 1 -> Sources.SOUNDCLOUD;
            default -> FallbackKind.INSTANCE;
        };
    }

    @Override
    public List getCountries() {
        switch (variant) {
            // Only variant 2 has the fixed nine-country list. Variants 0 and 1, and values above
            // 2, use the base list, even though values above 2 share variant 2's kinds.
            case 2:
                String[] arr1 = {"AU", "CA", "DE", "FR", "GB", "IE", "NL", "NZ", "US"};
                ArrayList<Country> list1 = new ArrayList<>();

                for (String code : arr1) {
                    list1.add(new Country(code));
                }

                // The list is wrapped as unmodifiable, so callers cannot change it.
                return Collections.unmodifiableList(list1);
            default:
                return super.getCountries();
        }
    }
}
