// Stand-in for the task framework (the maker's own, not served): a task runs once a cycle and says whether it acted.
package gg.squire.client.plugins.fw;

public abstract class Task
{
	int sleepTicks;

	public abstract boolean run();

	// the loop waits this many ticks after the task acted
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}
}
