/*
 * Value object for a font: name, source url, modification time, optional file, numeric id and md5.
 * Equality compares all six fields, and resolveFile gives the on-disk location that cacheKey
 * builds its key from.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.github.ralmelia.utils.Path;

import java.io.File;
import java.util.Objects;

public final class FontItem {

    public final String name;
    public final String url;
    public final long lastModified;
    public final File file;
    public final int id;
    public final String md5;

    public FontItem(String name, String url, long lastModified, File file, int id, String md5) {
        this.name = name;
        this.url = url;
        this.lastModified = lastModified;
        this.file = file;
        this.id = id;
        this.md5 = md5;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof FontItem) {
            FontItem other = (FontItem) obj;
            // The same six fields are the ones hashCode mixes; reference fields are compared
            // null-safely through Objects.equals.
            return id == other.id
                    && lastModified == other.lastModified
                    && Objects.equals(name, other.name)
                    && Objects.equals(url, other.url)
                    && Objects.equals(file, other.file)
                    && Objects.equals(md5, other.md5);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // id times 31 is chained through StringPadder.combineHash with lastModified, name and url
        // in that order, then file and md5 are folded in through Objects.hashCode, which gives 0
        // for null.
        int hash = StringPadder.combineHash(StringPadder.combineHash(StringPadder.combineHash(id * 31, 31, lastModified), 31, name), 31, url);
        return Objects.hashCode(md5) + ((Objects.hashCode(file) + hash) * 31);
    }

    @Override
    public String toString() {
        Object[] values = {name, url, lastModified, file, id, md5};
        String fieldNames = "xokj;xorj;xtao;xyyf;xhzs;xim5";
        // Labels are paired with values by position, so the split must yield no more labels than
        // the six values.
        String[] labels = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
        StringBuilder builder = new StringBuilder(FontItem.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < labels.length; i++) {
            builder.append(labels[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != labels.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    public File resolveFile() {
        if (file == null) {
            // With no explicit file, the font is looked up under Path.font() with its name as the
            // file name.
            return new File(Path.font(), name);
        } else {
            return file;
        }
    }

    public String cacheKey() {
        // Example: id 7 with resolved path /fonts/a.ttf gives "font:7:/fonts/a.ttf".
        return "font" + ":" + id + ":" + resolveFile().getAbsolutePath();
    }
}
