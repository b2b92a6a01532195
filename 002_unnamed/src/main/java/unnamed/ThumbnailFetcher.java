/*
 * Loads an image source for Glide in one of two ways, chosen by kind. Kind 0 opens a local File,
 * either as a read-only ParcelFileDescriptor when its KindHandler has kind 4 or as a
 * FileInputStream. Any other kind treats the source as a content Uri: a query returns a thumbnail
 * file path, and that file is opened through the content resolver. loadData stores whatever it
 * opened in data before handing it to the callback, and cleanup closes that same object.
 * getDataClass and cleanup branch on the same handler kind as loadData, so the three must stay in
 * agreement. create builds the Uri variant.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ThumbnailFetcher implements ResourceFetcher {

    /**
     * 0 selects the file branch; every other value selects the thumbnail branch.
     */
    public final byte kind;

    /**
     * A File for kind 0, a Uri otherwise; the branches cast it to that type.
     */
    public final Comparable source;
    /**
     * A KindHandler for kind 0; for the thumbnail branch, a CollectBinding with the query, array
     * pool, resolver and header parsers.
     */
    public final Object dataHolder;

    /**
     * The last resource opened by loadData, kept so cleanup can close it.
     */
    public Object data;

    public ThumbnailFetcher(Comparable source, Object dataHolder, byte kind) {
        this.kind = kind;
        this.source = source;
        this.dataHolder = dataHolder;
    }

    private final void cancelFileLoad() {
    }

    public static ThumbnailFetcher create(Context context, Uri uri, ContentQuery query) {
        BufferPool arrayPool = Glide.get(context).arrayPool;
        // openThumbnail reads these back as first = query, second = array pool, third = resolver
        // and fourth = header parsers.
        CollectBinding binding = new CollectBinding(Glide.get(context).glideContext.getRegistry().getImageHeaderParsers(), query,
                arrayPool, context.getContentResolver(), (byte) 1);
        return new ThumbnailFetcher(uri, binding, (byte) 1);
    }

    private final void cancelThumbnailLoad() {
    }

    @Override
    public final void cancel() {
        byte kind = this.kind;
    }

    @Override
    public final void loadData(LoadPriority priority, FetchCallback callback) {
        switch (kind) {
            case 0: {
                try {
                    KindHandler handler = (KindHandler) dataHolder;
                    File file = (File) source;
                    Object opened;
                    switch (handler.kind) {
                        case 4: {
                            // The flag is ParcelFileDescriptor.MODE_READ_ONLY.
                            opened = ParcelFileDescriptor.open(file, 268435456);
                            break;
                        }
                        default: {
                            opened = new FileInputStream(file);
                            break;
                        }
                    }
                    // Stored before the callback runs, so cleanup can close it whatever the
                    // consumer does.
                    data = opened;
                    callback.onDataReady(opened);
                } catch (FileNotFoundException e) {
                    // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                    // enabled for the tag.
                    if (Log.isLoggable("FileLoader", 3)) {
                        Log.d("FileLoader", "Failed to open file", e);
                    }
                    callback.onLoadFailed(e);
                }
                return;
            }
            default: {
                try {
                    InputStream inputStream2 = openThumbnail();
                    data = inputStream2;
                    callback.onDataReady(inputStream2);
                } catch (FileNotFoundException e2) {
                    if (Log.isLoggable("MediaStoreThumbFetcher", 3)) {
                        Log.d("MediaStoreThumbFetcher", "Failed to find thumbnail file", e2);
                    }
                    callback.onLoadFailed(e2);
                }
                return;
            }
        }
    }

    @Override
    public final int getDataSource() {
        switch (kind) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final Class getDataClass() {
        // Must name the type that loadData hands over: a ParcelFileDescriptor for handler kind 4
        // and an InputStream in every other case.
        switch (kind) {
            case 0:
                Class c = InputStream.class;
                switch (((KindHandler) (dataHolder)).kind) {
                    case 4:
                        c = ParcelFileDescriptor.class;
                    default:
                        break;
                }
                return c;
            default:
                return InputStream.class;
        }
    }

    @Override
    public final void cleanup() {
        switch (kind) {
            case 0: {
                Object data = this.data;
                if (data != null) {
                    try {
                        // Closes the object as the same type that loadData opened; a failed close
                        // is ignored.
                        switch (((KindHandler) (dataHolder)).kind) {
                            case 4:
                                ((ParcelFileDescriptor) data).close();
                                break;
                            default:
                                ((InputStream) data).close();
                                break;
                        }
                    } catch (IOException e) {
                    }
                }
                return;
            }
            default: {
                InputStream stream = (InputStream) this.data;
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
                return;
            }
        }
    }

    /**
     * Looks up a file path for the Uri and opens that file through the resolver. When both the
     * file and an orientation are found, the stream is wrapped with the orientation. It returns
     * null when the query yields no path or the file is missing or empty.
     */
    public final InputStream openThumbnail() throws FileNotFoundException {
        CollectBinding binding = (CollectBinding) (dataHolder);
        ContentResolver contentResolver = (ContentResolver) binding.third;
        Uri uri = (Uri) (source);
        Cursor cursor = null;
        String str = null;
        try {
            cursor = ((ContentQuery) binding.first).query(uri);
            if (cursor != null && cursor.moveToFirst()) {
                str = cursor.getString(0);
            }
        } catch (SecurityException e) {
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                Log.d("ThumbStreamOpener", "Failed to query for thumbnail for Uri: " + uri, e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream openInputStream = null;
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            // A missing or zero-length file is skipped, which also gives a null result.
            if (file.exists() && 0 < file.length()) {
                Uri fromFile = Uri.fromFile(file);
                try {
                    openInputStream = contentResolver.openInputStream(fromFile);
                } catch (NullPointerException e3) {
                    FileNotFoundException fileNotFoundException = new FileNotFoundException("NPE opening uri: " + uri + " -> " + fromFile);
                    fileNotFoundException.initCause(e3);
                    throw fileNotFoundException;
                }
            }
        }
        // -1 means no orientation was read, and the thumbnail stream is then returned unwrapped.
        int i = -1;
        if (openInputStream != null) {
            InputStream inputStream2 = null;
            try {
                // The orientation is read from the original Uri on a separate stream, which is
                // closed here; the thumbnail stream stays open for the caller.
                inputStream2 = contentResolver.openInputStream(uri);
                i = DanmakuPrefs.getOrientation((ArrayList) binding.fourth, inputStream2, (BufferPool) binding.second);
            } catch (IOException | NullPointerException e4) {
                if (Log.isLoggable("ThumbStreamOpener", 3)) {
                    Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e4);
                }
            } finally {
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return i != -1 ? new OrientedInputStream(i, openInputStream) : openInputStream;
    }
}
