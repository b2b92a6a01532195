/*
 * Holds three independent helpers that share no state. `describe` formats the innermost cause of a
 * throwable as text, using a separator decoded from its two-entry short table. `walkTree` walks a
 * `TreeNode` hierarchy depth-first, reporting entry to and exit from each node to a `TreeVisitor`.
 * `lookup` implements `LookupProvider` by giving the same result for every key.
 */
package com.github.ralmelia.spider.merge.XBPQ.errors;

import com.github.ralmelia.spider.merge.XBPQ.lookup.LookupProvider;
import com.github.ralmelia.spider.merge.XBPQ.lookup.LookupResult;
import com.github.ralmelia.spider.merge.XBPQ.lookups.LookupResults;
import com.github.ralmelia.spider.merge.XBPQ.strings.StringDecoder;
import com.github.ralmelia.spider.merge.XBPQ.tree.TreeNode;
import com.github.ralmelia.spider.merge.XBPQ.util.Flags;
import com.github.ralmelia.spider.merge.XBPQ.util.TypeNames;
import com.github.ralmelia.spider.merge.XBPQ.visit.TreeVisitor;

import java.util.ArrayList;

public final class ExceptionUtil implements LookupProvider {
    private static final short[] encodedValues = new short[]{(short) 2122, (short) 2128};

    // Describes the innermost cause as its type name followed by its message.
    public static String describe(Throwable throwable) {
        Throwable target = throwable;
        ArrayList<Throwable> chain = new ArrayList<>();

        // Follows `getCause` links and stops at null or at the first cause already collected, so a
        // cyclic chain ends instead of looping. For A caused by B caused by A, the chain is [A, B]
        // and the root is B.
        for (Throwable cause = target; cause != null && !chain.contains(cause); cause = cause.getCause()) {
            chain.add(cause);
        }

        Throwable root;
        if (chain.isEmpty()) {
            root = null;
        } else {
            root = chain.get(chain.size() - 1);
        }

        if (root != null) {
            target = root;
        }

        int mode = TypeNames.mode;
        String name = TypeNames.nameOf(target.getClass());
        String message = target.getMessage();
        StringBuilder builder = new StringBuilder().append(name)
                .append(StringDecoder.decode(encodedValues, 0, 2, 2160));
        int value = Flags.value;
        return builder.append(message == null ? "" : message).toString();
    }

    // Depth-first walk; if the visitor detached the node, it is fetched again from its parent.
    public static void walkTree(TreeVisitor visitor, TreeNode root) {
        int depth = 0;
        TreeNode node = root;

        while (node != null) {
            TreeNode parent = node.parent();
            visitor.enter(node, depth);
            if (parent != null && !node.hasParent()) {
                node = parent.childAt(node.indexInParent());
            }

            // Children are visited before siblings, and `depth` counts how many levels below
            // `root` the current node sits.
            if (node.childCount() > 0) {
                ++depth;
                node = node.childAt(0);
            } else {
                // Climbs back up, calling `leave` on each finished node, until a node has a next
                // sibling or `depth` returns to 0. This keeps the walk from rising above `root`.
                while (node.nextSibling() == null && depth > 0) {
                    visitor.leave(node, depth);
                    node = node.parent();
                    --depth;
                }

                visitor.leave(node, depth);
                // The walk ends once `root` itself has been left, so siblings of `root` are never
                // visited.
                if (node == root) {
                    break;
                }

                node = node.nextSibling();
            }
        }

    }

    @Override
    public LookupResult lookup(String key) {
        // The key is ignored; every lookup yields `LookupResults.DEFAULT`.
        return LookupResults.DEFAULT;
    }
}
