/*
 * Holds a position and an enabled flag with field-wise equality. toString pairs the labels from
 * "c;h", in order, with enabled then position, joined by ", " inside brackets after the type text
 * from ObjectFormat.appendType.
 */
package unnamed;

public final class ListEntry extends ServerConfigBase {
	public final boolean enabled;
	public final int position;

	public ListEntry(int position, boolean enabled) {
		this.enabled = enabled;
		this.position = position;
	}

	public final boolean equals(Object o) {
		return o instanceof ListEntry && this.enabled == ((ListEntry) o).enabled && this.position == ((ListEntry) o).position;
	}

	public final int hashCode() {
		// Boolean.hashCode gives 1231 for true and 1237 for false, so enabled with position 2
		// hashes to 1231 * 31 + 2 = 38163.
		return Boolean.hashCode(this.enabled) * 31 + this.position;
	}

	public final String toString() {
		Boolean enabled = this.enabled;
		Integer position = this.position;
		Object[] objects = new Object[] {enabled, position};
		String[] splitbyvalue = "c;h".length() == 0 ? new String[0] : "c;h".split(";");
		Class startclass = ListEntry.class;
		StringBuilder startBuilder = new StringBuilder();
		ObjectFormat.appendType(startclass, startBuilder, "[");
		int index = 0;
		while (index < splitbyvalue.length) {
			startBuilder.append(splitbyvalue[index]);
			startBuilder.append("=");
			startBuilder.append(objects[index]);
			index ++;
			// The separator goes only between pairs, so the last pair has no trailing comma.
			if (index != splitbyvalue.length) {
				startBuilder.append(", ");
			}
		}

		startBuilder.append("]");
		return startBuilder.toString();
	}
}
