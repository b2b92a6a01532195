/*
 * Base type for playback kinds that holds a byte id and a label, and supplies default categories,
 * flags, codec, filter and renderer that subclasses may override. findCategory matches the global
 * current category against whatever getCategories returns.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class PlaybackType {

    public final byte              typeId;
    public final Label             label;

    public PlaybackType(final int typeId, final String str) {
        // The int is narrowed to a byte, so values outside -128 to 127 wrap around; for example,
        // 200 is stored as -56 and shows up that way in toString.
        this.typeId = (byte) typeId;
        this.label = new Label(str, (byte) 5);
    }

    public Reader2 createReader(ReadOptions2 options) throws ReadException2 {
        final DefaultReader reader = new DefaultReader(this, options);
        reader.position = -1;
        return reader;
    }

    @Override
    public final String toString() {
        return typeId + ":" + label.text;
    }

    public List<Category> getCategories() {
        return Collections.singletonList(Category.UNKNOWN);
    }

    public Filter2 getDefaultFilter() {
        return DefaultFilters.FILTER;
    }

    public List<Flags> getFlags() {
        return Collections.singletonList(Flags.DEFAULT);
    }

    public Codec getDefaultCodec() {
        return Codecs.DEFAULT;
    }

    public Filter2 getDefaultRenderer() {
        return DefaultFilters.RENDERER;
    }

    /** 类型匹配 */
    public final Category findCategory(){
        Category current = CategoryRegistry.current;        //当前类型
        final Category unknown = Category.UNKNOWN;          //未知类型

        // A missing current category is treated as unknown. With the default getCategories list,
        // which holds only UNKNOWN, the result is then unknown.
        if (current == null)
            current = unknown;
        // An exact equals match is tried first. If that fails, a category sharing the same id is
        // accepted, and the subclass's own instance is returned rather than the global one.
        if (getCategories().contains(current))
            return current;
        for (final Category category : getCategories())
            if (category.id.equals(current.id))
                return category;
        // 没有匹配的类型时取未知类型
        return unknown;
    }

}
