/*
 * Raw Iterator subtype that adds no methods of its own.
 */
package com.github.ralmelia.spider.merge.HBPQ.support;

import java.util.Iterator;

public interface ObjectIterator extends Iterator {
}
