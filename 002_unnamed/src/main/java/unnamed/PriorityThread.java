/*
 * Thread that lowers its own OS priority to 9 before running the wrapped Runnable.
 */
package unnamed;

public final class PriorityThread extends Thread
{
	@Override
	public final void run()
	{
		// just above background priority
		android.os.Process.setThreadPriority(9);
		super.run();
	}

	public PriorityThread(final Runnable i_runnable)
	{
		super(i_runnable);
	}
}
