// Stand-in of the Bukkit API (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

// Delays and periods are in ticks, 20 a second.
public interface BukkitScheduler {
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
