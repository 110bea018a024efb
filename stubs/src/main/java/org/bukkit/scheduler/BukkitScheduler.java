// Stand-in for the Bukkit API (not the real library): tasks that run on server ticks, on the server's one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Server server;
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public static final class Task {
		private final JavaPlugin plugin;
		private final Runnable runnable;
		private final long period;
		private final int id;
		private long nextRun;
		private boolean cancelled;

		private Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period, int id) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
			this.id = id;
		}

		public void cancel() {
			cancelled = true;
		}
	}

	/** A delay of 0 runs on the next tick; a period of 0 runs every tick, a negative one runs once. */
	public Task schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, currentTick + Math.max(delay, 1), period == 0 ? 1 : period, nextId++);
		tasks.add(task);
		return task;
	}

	/** The tasks still scheduled. */
	public List<Task> getPendingTasks() {
		return new ArrayList<>(tasks);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Task task : tasks) if (task.plugin == plugin) task.cancel();
		tasks.removeIf(t -> t.cancelled);
	}

	/** One server tick: runs the tasks that are due; a task that throws is reported and kept. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.nextRun > currentTick) continue;
			try {
				task.runnable.run();
			} catch (Throwable e) {
				server.log("Task #" + task.id + " for " + task.plugin.getDescription().getName() + " generated an exception");
				e.printStackTrace();
			}
			if (task.period < 0) task.cancel();
			task.nextRun = currentTick + task.period;
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
