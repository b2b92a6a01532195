/*
 * Function that maps a File to a stream of the files FileTypeChecker.listFiles returns for it. It
 * passes the recursive and includeHidden flags fixed at construction.
 */
package unnamed;

import java.io.File;
import java.util.function.Function;

public final class RecursiveFileStreamMapper implements Function {
    public final boolean includeHidden;
    public final boolean recursive;

    public RecursiveFileStreamMapper(boolean recursive, boolean includeHidden) {
        this.recursive = recursive;
        this.includeHidden = includeHidden;
    }

    @Override
    public final Object apply(Object obj) {
        return FileTypeChecker.listFiles((File) obj, this.recursive, this.includeHidden).stream();
    }
}
