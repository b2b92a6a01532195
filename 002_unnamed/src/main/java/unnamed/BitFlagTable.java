/*
 * Static tables of packed integers for a BaseStateMachine, with each entry built by
 * AudioRoutes.pack from eight small values. The constructor passes all of its arguments to the
 * superclass unchanged. The tables hold no state per instance, so every instance reads the same
 * arrays.
 */
package unnamed;

public final class BitFlagTable extends BaseStateMachine {
	
	public static final int[] charFlags;
	public static final int[] stateFlags;
	public static final int[] emptyFlags;
	
	static {
		
		// 32 packed entries. The first 16 mix values, and indexes 16 through 31 each pack eight
		// 2s.
		charFlags = new int[] {
			AudioRoutes.pack(2,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,2,2),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,1,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,7,0,0,0),
			AudioRoutes.pack(3,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(6,0,4,0,8,0,0,0),
			AudioRoutes.pack(0,9,5,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(0,0,0,0,0,0,0,0),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,2,2)
		};
		
		// Nine packed rows with values from 0 to 6.
		stateFlags = new int[] {
			AudioRoutes.pack(0,3,1,0,0,0,0,0),
			AudioRoutes.pack(0,0,1,1,1,1,1,1),
			AudioRoutes.pack(1,1,1,1,2,2,2,2),
			AudioRoutes.pack(2,2,2,2,2,2,1,1),
			AudioRoutes.pack(1,5,1,1,1,4,1,1),
			AudioRoutes.pack(1,1,1,6,2,1,2,1),
			AudioRoutes.pack(1,1,1,1,1,1,2,2),
			AudioRoutes.pack(1,1,1,2,1,1,1,1),
			AudioRoutes.pack(1,1,1,1,2,1,0,0)
		};
		
		// Ten zero entries, each the same as packing eight zeros.
		emptyFlags = new int[] {
			0,0,0,0,0,0,0,0,0,0
		};
	}
	
	public BitFlagTable(AudioRoutes primary, int id, AudioRoutes secondary, int[] values, String name) {
		super(primary, id, secondary, values, name);
	}
}
