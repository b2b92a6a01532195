/*
 * Immutable holder for one packet's timestamp, key-frame marker and flags value, all set in the
 * constructor.
 */
package unnamed;

public final class PacketInfo {
	public final long timestamp;
	public final boolean keyFrame;
	public final int flags;

	public PacketInfo(long timestamp, int flags, boolean keyFrame) {
		this.timestamp = timestamp;
		this.keyFrame = keyFrame;
		this.flags = flags;
	}
}
