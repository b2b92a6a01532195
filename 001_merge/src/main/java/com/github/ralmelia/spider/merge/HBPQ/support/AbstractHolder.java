/*
 * Empty abstract base type with no fields or methods, usable only as a common supertype.
 */
package com.github.ralmelia.spider.merge.HBPQ.support;

public abstract class AbstractHolder {
}
