/*
 * Despite its name, walks forward from map.head along next links. The started flag makes the first
 * call read head live, and next() returns null when the walk is exhausted instead of throwing.
 */
package com.github.ralmelia.spider.merge.linkedmap;

import java.util.Iterator;

public final class ReverseNodeIterator implements Iterator, NodeListener {

    public Node current;

    public final LinkedMap map;

    public boolean started;

    public ReverseNodeIterator(LinkedMap _map) {
        map = _map;
        started = true;
    }

    public void onRemove(Node removing) {
        if (removing == current) {
            // Steps back to the previous node. If there is none, started is set again so the next
            // call restarts at head.
            current = current.previous;
            started = current == null;
        }
    }

    public boolean hasNext() {
        if (started) {
            return map.head != null;
        } else
            return current != null && current.next != null;
    }

    public Object next() {
        if (started) {
            started = false;
            current = map.head;
        } else if (current != null) {
            current = current.next;
        } else {
            current = null;
        }
        return current;
    }

}
