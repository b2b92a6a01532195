/*
 * Callback contract that turns a URI and its opened input stream into a result object.
 */
package unnamed;

import androidx.media3.datasource.DataSourceInputStream;

import android.net.Uri;

import java.io.IOException;

public interface UriFetcher {

    Object fetch(Uri data, DataSourceInputStream input) throws IOException;

}
