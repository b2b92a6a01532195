/*
 * Wraps media3's default media source factory around a default data source. That data source reads
 * http, file, asset and content URIs.
 */
package unnamed;

import android.content.Context;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

// Builds the media sources of a side URI through the app's data sources.
public final class MediaSourceFactory {
    public final Context context;

    public MediaSourceFactory(Context context) {
        this.context = context;
    }

    public MediaSource.Factory create() {
        // A new factory is built on every call. It uses the application context, so the factory
        // does not keep an activity alive.
        return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context.getApplicationContext()));
    }
}
