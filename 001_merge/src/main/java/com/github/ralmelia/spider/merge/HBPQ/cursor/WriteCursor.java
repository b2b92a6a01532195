/*
 * Write variant of CursorSource that declares nothing beyond the inherited cursor and tag getters.
 */
package com.github.ralmelia.spider.merge.HBPQ.cursor;

public interface WriteCursor extends CursorSource {
}
