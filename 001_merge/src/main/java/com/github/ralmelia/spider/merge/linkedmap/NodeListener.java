/*
 * Callback a node holder implements to fix its own references when a Node is taken out of the
 * chain.
 */
package com.github.ralmelia.spider.merge.linkedmap;

public interface NodeListener {
	public abstract void onRemove(Node obj);
}
