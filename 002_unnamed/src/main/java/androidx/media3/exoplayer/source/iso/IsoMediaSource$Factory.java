/*
 * Builds IsoSource playback sources from a media entry. Each source gets the data source provider
 * passed to the constructor and one ExtractorsSupplier, which the factory creates once and shares.
 */
package androidx.media3.exoplayer.source.iso;

import unnamed.DataSourceProvider;
import unnamed.ExtractorsSupplier;
import unnamed.HashUtil;
import unnamed.IsoSource;
import unnamed.MediaEntry;
import unnamed.PlaybackSource;
import unnamed.PlaybackSourceFactory;

public final class IsoMediaSource$Factory implements PlaybackSourceFactory {
    public final ExtractorsSupplier xfcm;
    public final DataSourceProvider xb2v;

    public IsoMediaSource$Factory(DataSourceProvider dataSourceFactory) {
        this.xb2v = dataSourceFactory;
        this.xfcm = new ExtractorsSupplier((byte) 29);
    }

    @Override
    public final PlaybackSource xr1k(MediaEntry mediaItem) {
        return new IsoSource(mediaItem, this.xb2v, this.xfcm);
    }

    @Override
    public final PlaybackSourceFactory xz7a(HashUtil drmSessionManagerProvider) {
        // The argument is ignored, and the same factory is returned unchanged.
        return this;
    }
}
