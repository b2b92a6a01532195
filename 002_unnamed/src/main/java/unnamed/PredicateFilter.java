package unnamed;

import com.tornerix.android.tv.bean.History;

import java.util.function.Predicate;

/**
 * Type 0 matches History entries; any other type filters MpvScript entries against an
 * MpvScriptPage.
 */
public final class PredicateFilter implements Predicate {

    public final byte type;
    public final Object target;
    public final boolean flag;

    public PredicateFilter(Object target, boolean flag, byte type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final boolean test(Object object) {
        switch (type) {
            case 0:
                return History.matches((History) target, flag, (History) object);
            default:
                MpvScriptPage mpvScriptPage = (MpvScriptPage) target;
                MpvScript subscription = (MpvScript) object;
                // The automatic flag must equal flag (the tab). In command mode the entry must also be valid
                // and have a match for its key.
                return subscription.automatic == flag && (!mpvScriptPage.commandMode || subscription.isValid() && MpvScripts.findCommand(subscription.command) != null);
        }
    }

}
