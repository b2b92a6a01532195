/*
 * Closeable source that lists the entries under a path and returns one entry by path.
 */
package unnamed;

import androidx.media3.extractor.iso.IsoFileEntry;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface IsoEntrySource extends Closeable {
  List listEntries(String path) throws IOException;

  IsoFileEntry getEntry(String path) throws IOException;
}
