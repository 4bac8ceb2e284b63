// Stand-in of the Bukkit API (stubs/): only what the plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
}
