/*
 * Creates ContentSource objects of a kind chosen by a type byte. Types 0 to 2 give a ContentLoader
 * built over this factory. Any other type, including the 3 set by the one-argument constructor,
 * gives a TimeoutUrlLoader from the stored object and enabled flag.
 */
package unnamed;

import android.content.ContentResolver;

public final class ContentSourceFactory implements SourceFactory {
    public final byte type;
    public final boolean enabled;
    /**
     * Typed as Object because one constructor stores a ContentResolver and the other a
     * DeathCallback.
     */
    public final Object resolver;

    public ContentSourceFactory(ContentResolver contentResolver, boolean z, byte b) {
        this.type = b;
        this.resolver = contentResolver;
        this.enabled = z;
    }

    public ContentSourceFactory(boolean z) {
        this.type = (byte) 3;
        this.resolver = new DeathCallback((byte) 7);
        this.enabled = z;
    }

    @Override
    public final ContentSource create(ConfigItemBinding configItemBinding) {
        switch (this.type) {
            case 0:
                return new ContentLoader(this);
            case 1:
                return new ContentLoader(this);
            case 2:
                return new ContentLoader(this);
            default:
                return new TimeoutUrlLoader((DeathCallback) this.resolver, this.enabled);
        }
    }
}
