// Stand-in for the game client's thread (no registry serves it): work queued here runs at the start of the next tick.
package net.runelite.client.callback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ClientThread
{
	private final List<Runnable> queued = new ArrayList<>();

	public void invokeLater(Runnable runnable)
	{
		queued.add(runnable);
	}

	public void run()
	{
		List<Runnable> now = new ArrayList<>(queued);
		queued.clear();
		now.forEach(Runnable::run);
	}
}
