/*
 * Predicate that asks its CommandStack to pop entries into the two given lists, using the index
 * and reverse flag fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class FilterPredicate2 implements Predicate2 {
    public final CommandStack owner;
    public final int index;
    public final boolean reverse;

    public FilterPredicate2(CommandStack commandStack, 
            int n, 
            int reverse2) {
        this.owner = commandStack;
        this.index = n;
        // Any nonzero argument turns reverse on.
        this.reverse = reverse2 != 0;
    }

    @Override
    public final boolean test(ArrayList list, ArrayList list2) {
        CommandStack commandStack = this.owner;
        Command command = commandStack.primary;
        int n = this.index;
        // With a negative index and a primary command present, the child stack is tried first; if
        // that pop succeeds, the owner's entries are left alone and false is returned.
        if (command != null && n < 0 && command.getChildStack().popImmediate(-1, 0)) {
            return false;
        }
        return commandStack.popEntries(list, list2, n, this.reverse ? 1 : 0);
    }
}
