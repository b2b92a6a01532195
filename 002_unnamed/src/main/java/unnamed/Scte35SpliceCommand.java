/*
 * Base for splice command metadata entries, whose toString appends the subclass's simple name.
 */
package unnamed;

import androidx.media3.common.Metadata;

public abstract class Scte35SpliceCommand implements Metadata.Entry {
	@Override
	public String toString() {
		return "SCTE-35 splice command: type=".concat(getClass().getSimpleName());
	}
}
