// Compile-only targets of TypeDispatchFunction's other kinds (1-7, 12, 13): the subs area's ASSRT search and
// audio translation pieces and two library members the code names only by obfuscated or bare names. Nothing in
// the app builds these kinds (DispatchTask uses kind 15 only); each class has only the members those kinds read.
// A class that its area writes for real replaces the one here (the subs area wrote TypeDispatchPredicate and
// StringPicker).
package unnamed;

import java.util.function.Predicate;

final class x73c {
    Object xzml() {
        return null;
    }
}

final class Description {
    String getText() {
        return "";
    }
}
