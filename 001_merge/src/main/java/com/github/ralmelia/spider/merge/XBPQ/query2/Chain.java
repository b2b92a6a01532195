/*
 * Holds a group of result nodes handled together, an optional link to the chain it was derived
 * from, and a flag recording whether a step changed it. New chains come only from the static
 * factories. childOf gives the child its own holder filled with the parent's nodes and records the
 * parent, so adding or removing nodes in the child leaves the parent's holder unchanged. setItems
 * and setParent later replace either link in place.
 */
package com.github.ralmelia.spider.merge.XBPQ.query2;

import com.github.ralmelia.spider.merge.XBPQ.node.ResultNode;
import com.github.ralmelia.spider.merge.XBPQ.nodes.TrustManagerHolder;
import com.github.ralmelia.spider.merge.XBPQ.hints.EncodeHints;
import com.github.ralmelia.spider.merge.XBPQ.util.ChainException;
import com.github.ralmelia.spider.merge.XBPQ.text.ErrorMessages;

public final class Chain {
	/**
	 * Text for getSingle's error message, read as a single slice of 44 entries.
	 */
	private static final short[] encodedStrings = {
			3165, 3147, 3148, 3148, 3163, 3152, 3146, 3102, 3165, 3153, 3152, 3146, 3163, 3142, 3146, 3102, 3159, 3149,
			3102, 3155, 3153, 3148, 3163, 3102, 3146, 3158, 3167, 3152, 3102, 3153, 3152, 3163, 3102, 3163, 3154,
			3090, 3146, 3153, 3146, 3167, 3154, 3102, 3075, 3102
	};
	/**
	 * Set only by the package-private markModified and reset only by clearModified, so code
	 * outside this package can read and clear the flag but not raise it.
	 */
	private boolean modified = false;
	private TrustManagerHolder items;
	private Chain parent;

	private Chain(ResultNode node) {
		this.items = new TrustManagerHolder();
		this.items.add(node);
	}

	private Chain(TrustManagerHolder nodes) {
		this.items = new TrustManagerHolder();
		this.items.addAll(nodes);
	}

	public static Chain ofItem(ResultNode node) {
		return new Chain(node);
	}

	public static Chain ofItems(TrustManagerHolder nodes) {
		return new Chain(nodes);
	}

	public static Chain childOf(Chain parentChain) {
		Chain child = new Chain(parentChain.items);
		child.parent = parentChain;
		return child;
	}

	public final TrustManagerHolder getItems() {
		return this.items;
	}

	public final Chain getParent() {
		return this.parent;
	}

	public final boolean isModified() {
		return this.modified;
	}

	public final void clearModified() {
		this.modified = false;
	}

	final void markModified() {
		this.modified = true;
	}

	/**
	 * Stores the given holder itself, not a copy, so later changes the caller makes to it show
	 * through this chain.
	 */
	public final void setItems(TrustManagerHolder nodes) {
		this.items = nodes;
	}

	public final Chain setParent(Chain parentChain) {
		this.parent = parentChain;
		return this;
	}

	/**
	 * Requires exactly one item. With zero items, or two or more, it throws ChainException whose
	 * message ends with the actual count, so three items produce the message followed by 3.
	 */
	public final ResultNode getSingle() {
		if (this.items.size() != 1) {
			throw new ChainException(ErrorMessages
					.message(EncodeHints.decode(encodedStrings, 0, 44, 3134)).append(this.items.size()).toString());
		}
		TrustManagerHolder current = this.items;
		return current.isEmpty() ? null : current.get(0);
	}

}
