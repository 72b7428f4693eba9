// Stand-in for the task framework's plug-in base (the maker's own, not served): starting builds tasks() through the
// plug-in's injector into its task loop, which runs a cycle each game tick until the plug-in stops.
package gg.squire.client.plugins;

import com.google.inject.Injector;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	@Setter
	private boolean paintDisabled;
	private boolean looping;
	@Inject
	private Injector injector;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	protected void startUp()
	{
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		manager.setTasks(tasks);
		looping = true;
		onStart();
	}

	@Override
	protected void shutDown()
	{
		if (looping)
		{
			forceStop();
		}
	}

	public void forceStop()
	{
		looping = false;
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (looping)
		{
			manager.cycle();
		}
	}
}
