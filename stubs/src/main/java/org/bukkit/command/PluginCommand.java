// Stand-in of the Bukkit API (stubs/).
package org.bukkit.command;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Null until setExecutor is called, unlike Bukkit, where the executor starts as the owning
     * plug-in.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }
}
