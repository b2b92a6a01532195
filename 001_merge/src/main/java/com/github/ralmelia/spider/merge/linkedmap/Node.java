/*
 * Holds one key-value pair that cannot be changed, plus previous and next links that place it in a
 * LinkedMap chain. Equality and hashing follow the Map.Entry pattern over key and value, and
 * setValue always throws.
 */
package com.github.ralmelia.spider.merge.linkedmap;

import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.HBPQ.strings.StringDecryptor;

import java.util.Map;

public final class Node implements Map.Entry {
    private static final short[] encodedStrings = {
            812, 771, 845, 776, 771, 793, 799, 788, 845, 768, 770, 777, 772, 779, 772, 782, 780, 793, 772, 770, 771, 845, 772, 798, 845, 771, 770, 793, 845, 798, 792, 797, 797, 770, 799, 793, 776, 777,
            2882
    };

	public final Object key;

	public final Object value;

	public Node previous;

	public Node next;

	public Node(Object k, Object v) {
		key = k;
		value = v;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof Node)) {
			return false;
		}
		final Node node = (Node) o;
		final Object key = node.key;
		// Both keys and values must be non-null here. A null key in this node throws a
		// NullPointerException, and a null value in either node either throws or compares unequal.
		if (!this.key.equals(key) || !value.equals(node.value)) {
			return false;
		}
		return true;
	}

	public Object getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public int hashCode() {
		// XOR of the two hashes matches the Map.Entry contract when neither part is null.
		return key.hashCode() ^ value.hashCode();
	}

	public Object setValue(Object value) {
		throw new UnsupportedOperationException(StringDecryptor.decode(encodedStrings, 0, 38, 877));
	}

	public String toString() {
		// String concatenation renders a null key or value as "null" rather than throwing.
		String ky = this.key + HexXorCodec.decode(encodedStrings, 38, 1, 0xB7F) + this.value;
		return ky;
	}
}
