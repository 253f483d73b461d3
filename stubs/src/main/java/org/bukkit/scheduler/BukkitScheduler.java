// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long currentTick;

	/**
	 * Returns no task id and ignores the plugin, unlike Bukkit's, which returns an int id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {currentTick + delay, period});
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			long[] times = task.getValue();
			if (times[0] == currentTick) {
				times[0] += times[1];
				task.getKey().run();
			}
		}
		currentTick++;
	}
}
