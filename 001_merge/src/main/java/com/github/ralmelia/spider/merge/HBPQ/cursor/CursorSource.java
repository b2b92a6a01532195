/*
 * Gives access to a seek cursor, a write cursor and a Tag.
 */
package com.github.ralmelia.spider.merge.HBPQ.cursor;

import com.github.ralmelia.spider.merge.HBPQ.support.Tag;

public interface CursorSource {
    SeekCursor getSeekCursor();

    Tag getTag();

    WriteCursor getWriteCursor();
}
