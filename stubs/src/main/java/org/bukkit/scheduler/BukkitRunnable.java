// Stand-in for the Bukkit API (not the real library): a task that can schedule and cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitScheduler.Task task;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = Bukkit.getServer().getScheduler().schedule(plugin, this, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		task = Bukkit.getServer().getScheduler().schedule(plugin, this, delay, -1);
	}

	public void cancel() {
		task.cancel();
	}
}
