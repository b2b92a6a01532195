package androidx.media3.exoplayer.iso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DiscDataSource;

@RunWith(RobolectricTestRunner.class)
public class IsoNavigationSessionTest {

    /** Disc menu keys, titles, stills and reads all start from a session; without isoJNI there is none. */
    @Test
    public void withoutTheNativeNavigatorNoDiscSessionOpens() {
        DiscDataSource disc = new DiscDataSource(
                new FileDataSource(), new DataSpec(Uri.parse("file:///sdcard/movie.iso")));
        assertFalse(IsoNavigationSession.libraryLoaded);
        assertNull(IsoNavigationSession.create(disc));
    }
}
