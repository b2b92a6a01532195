/*
 * Walks nodes from next toward last. Type 0 follows next links, and any other type follows
 * previous links. next() returns the current node and advances, ending after it returns last.
 * onRemove keeps both cursors pointing into the chain.
 */
package com.github.ralmelia.spider.merge.linkedmap;

import java.util.Iterator;

public final class NodeIterator implements Iterator, NodeListener {

    public final int type;

    public Node last;

    public Node next;

    public NodeIterator(Node head, Node tail, int _type) {
        this.type = _type;
        this.last = tail;
        this.next = head;
    }


    public void onRemove(Node removing) {
        // When the single remaining node is removed, both cursors are cleared and iteration ends.
        if (last == removing && removing == next) {
            next = null;
            last = null;
        }
        if (last == removing) {
            // Pulls the end marker back one step so the walk still stops at a node that is in the
            // chain.
            last = previousOf(last);
        }
        if (next == removing) {
            next = next != last && last != null ? nextOf(next) : null;
        }

    }

    public final Node previousOf(Node node) {
        switch (type) {
            default:
                return node.next;
            case 0:
                return node.previous;
        }
    }

    public final Node nextOf(Node node) {
        switch (type) {
            default:
                return node.previous;
            case 0:
                return node.next;
        }

    }


    public boolean hasNext() {
        return next != null;

    }


    public Object next() {
        Node temp = next;
        // Take chain A-B-C with next=A and last=C: the calls return A, B, C, and then next becomes
        // null. If last is null, only one node is returned.
        next = next != last && last != null ? nextOf(next) : null;
        return temp;

    }

}
