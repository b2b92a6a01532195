/*
 * Marker interface with no methods; CursorSource.getTag returns it.
 */
package com.github.ralmelia.spider.merge.HBPQ.support;

public interface Tag {
}
