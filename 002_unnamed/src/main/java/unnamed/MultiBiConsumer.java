/*
 * Serves as the two-argument accumulate step for several builders. The mode chooses how the second
 * value goes into the first: a checked range add, a plain add, a checked list add, or a delimited
 * string join.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class MultiBiConsumer implements BiConsumer {
	public final int mode;

	public MultiBiConsumer(int mode) {
		this.mode = mode;
	}

	private void addRange(RangeSetBuilder builder, BoundedRange range) {
		// A range whose lower bound equals its upper bound is rejected before anything is added.
		Checks.checkArgument(range, "range must not be empty, but was %s", !range.lowerBound.equals(range.upperBound));
		builder.ranges.add(range);
	}

	@Override
	public void accept(Object object, Object object2) {
		int i = mode;
		switch (i) {
			case 0: {
				RangeSetBuilder manager = (RangeSetBuilder) object;
				addRange(manager, (BoundedRange) object2);
				return;
			}
			case 1: {
				var filesManager = (CollectionBuilder) object;
				filesManager.add(object2);
				return;
			}
			case 2: {
				var builder = (ImmutableListBuilder) object;
				builder.addChecked(object2);
				return;
			}
			default: {
				var abstractStringBuilder = (TextBuffer2) object;
				CharSequence charSequence = (CharSequence) object2;
				FilteredStackMarker.check(abstractStringBuilder.builder);
				// The delimiter goes before every piece except the first, so "a" then "b" with ",
				// " gives "a, b".
				if (!abstractStringBuilder.first) {
					abstractStringBuilder.builder.append(abstractStringBuilder.delimiter);
				}
				abstractStringBuilder.builder.append((Object) charSequence);
				abstractStringBuilder.first = false;
			}
		}
	}
}
