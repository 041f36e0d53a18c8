package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: runs tasks on simulated ticks. A task for N ticks runs when the server
 * has advanced N ticks: a sync task on the main thread, an async one on a thread of its own, which the
 * stand-in waits for. The tasks due on a tick are all handed out before any runs, as async tasks are,
 * so a cancel from one of them stops only later runs.
 */
public class BukkitScheduler {

	private static final class Task {
		final Runnable runnable;
		final long period;
		final boolean async;
		long next;

		Task(Runnable runnable, long next, long period, boolean async) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
			this.async = async;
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

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0, false);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period, false);
	}

	public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0, true);
	}

	/** A period of 0 runs the task once. */
	private int schedule(Runnable task, long delay, long period, boolean async) {
		tasks.put(nextId, new Task(task, tick + Math.max(delay, 1), period, async));
		return nextId++;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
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
				run(task);
			} catch (RuntimeException | InterruptedException e) {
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

	private void run(Task task) throws InterruptedException {
		if (!task.async) {
			task.runnable.run();
			return;
		}
		Thread worker = new Thread(task.runnable, "async task");
		worker.setUncaughtExceptionHandler((thread, e) -> server.report(e));
		worker.start();
		worker.join();
	}
}
