/*
 * Predicate that keeps ASSRT subtitle files whose address is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.AssrtResponse;

import java.util.function.Predicate;

/**
 * Tests picked by kind. Kind 1: an ASSRT subtitle file that can be fetched (it has an address).
 */
final class TypeDispatchPredicate implements Predicate {
    final byte kind;

    TypeDispatchPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        // Casts without checking, so a value of any other type throws ClassCastException. A null
        // or empty url fails the test.
        return !TextUtils.isEmpty(((AssrtResponse.SubtitleFile) value).getUrl());
    }
}
