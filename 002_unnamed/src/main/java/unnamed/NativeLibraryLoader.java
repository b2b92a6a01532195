/*
 * Gives media3's LibraryLoader a list of native library names and loads each one with
 * System.loadLibrary; the kind byte is accepted but not kept.
 */
package unnamed;

import androidx.media3.common.util.LibraryLoader;

/**
 * Loads the native libraries of a media3 extension once. kind only tells the merged loaders apart;
 * every kind loads its libraries through System.loadLibrary.
 */
public final class NativeLibraryLoader extends LibraryLoader {

    public NativeLibraryLoader(String[] libraries, byte kind) {
        super(libraries);
    }

    @Override
    protected void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
