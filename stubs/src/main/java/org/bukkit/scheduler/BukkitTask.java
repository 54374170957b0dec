// Stand-in for the Bukkit API: a task the scheduler runs.
package org.bukkit.scheduler;

public interface BukkitTask {
	/** The task runs no more. */
	void cancel();
}
