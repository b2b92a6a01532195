/*
 * Compares two items in a way chosen by the mode byte, and the context's type depends on the mode:
 * a String key for mode 0, a MaterialButtonToggleGroup for mode 1, and a Ranker for every other
 * mode. Modes other than 1 sort higher scores first.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final byte mode;
    public final Object context;

    public SortComparator(byte mode, Object context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final int compare(Object a, Object b) {
        byte mode = this.mode;
        Object context = this.context;

        switch (mode) {
            case 0: {
                String key = (String) context;
                DataSpec2 leftItem = (DataSpec2) a;
                // Right score minus left score puts higher scores first. For example, if a scores
                // 5 and b scores 2, the result is 2 - 5 = -3, so a sorts before b.
                int rightScore = SortUtils.compareByKey((DataSpec2) b, key);
                int leftScore = SortUtils.compareByKey(leftItem, key);
                return rightScore - leftScore;
            }

            case 1: {
                // Order buttons by checked state, then pressed state, then position in the group
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) context;
                MaterialButton buttonA = (MaterialButton) a;
                MaterialButton buttonB = (MaterialButton) b;

                // Boolean.compareTo puts false before true, so buttons with xf24 unset come first,
                // then unpressed buttons. Any remaining tie is broken by child index.
                int comparison = Boolean.valueOf(buttonA.xf24)
                        .compareTo(buttonB.xf24);
                if (comparison != 0) {
                    return comparison;
                }

                comparison = Boolean.valueOf(buttonA.isPressed())
                        .compareTo(buttonB.isPressed());
                if (comparison != 0) {
                    return comparison;
                }

                return Integer.compare(
                        group.indexOfChild(buttonA),
                        group.indexOfChild(buttonB)
                );
            }

            default: {
                Ranker ranker = (Ranker) context;
                // Sorts in the same descending order as mode 0, using ranker.rank.
                return ranker.rank(b) - ranker.rank(a);
            }
        }
    }
}
