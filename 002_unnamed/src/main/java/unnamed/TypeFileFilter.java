/*
 * File filter whose kind picks one of three checks: FileTypeChecker for 0, a backup-name pattern
 * for 1, and FileNameChecker for every other value.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class TypeFileFilter implements FileFilter {
    // Selects which check accept() applies.
    public final byte kind;

    public TypeFileFilter(byte filter) {
        this.kind = filter;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case (byte) 0:
                return FileTypeChecker.isValid(file);
            case (byte) 1:
                // matches() tests the whole name: exactly 43 letters, digits, underscores or
                // hyphens followed by ".bak". isFile() rejects directories.
                return file.isFile() && file.getName().matches("[A-Za-z0-9_-]{43}\\.bak");
            default:
                return FileNameChecker.isValid(file);
        }
    }
}
