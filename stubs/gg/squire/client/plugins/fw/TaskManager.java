// Stand-in for the task framework's loop (the maker's own, not served): a cycle runs the tasks by priority, highest
// first, until one acts; that one is the current task.
package gg.squire.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask;
	private int sleepTicks;

	public void setTasks(List<Task> tasks)
	{
		this.tasks.clear();
		this.tasks.addAll(tasks);
		this.tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
	}

	public void cycle()
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		for (Task task : tasks)
		{
			if (task.run())
			{
				currentTask = describe(task).name();
				sleepTicks = task.sleepTicks;
				task.sleepTicks = 0;
				return;
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
