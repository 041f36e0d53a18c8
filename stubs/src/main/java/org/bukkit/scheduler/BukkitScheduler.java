package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs tasks on simulated ticks. A task for N ticks runs when the server
 * has advanced N ticks. The tasks due on a tick are all handed out before any runs, as async tasks are,
 * so a cancel from one of them stops only later runs.
 */
public class BukkitScheduler {

	private static final class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Server server;
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private int running = -1;
	private long tick;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleAsyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A period of 0 runs the task once. */
	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(nextId, new Task(task, tick + Math.max(delay, 1), period));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	public boolean isCurrentlyRunning(int taskId) {
		return running == taskId;
	}

	public long getCurrentTick() {
		return tick;
	}

	public void tick() {
		tick++;
		List<Map.Entry<Integer, Task>> due = new ArrayList<>();
		for (Map.Entry<Integer, Task> entry : tasks.entrySet()) {
			if (entry.getValue().next <= tick) {
				due.add(entry);
			}
		}
		for (Map.Entry<Integer, Task> entry : due) {
			Task task = entry.getValue();
			running = entry.getKey();
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				server.report(e);
			}
			running = -1;
			if (task.period > 0) {
				task.next += task.period;
			} else {
				tasks.remove(entry.getKey(), task);
			}
		}
	}
}
