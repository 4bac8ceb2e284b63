/*
 * Re-reads the configuration for any sender, console included, and confirms with the reloaded
 * message.
 */
package ru.obriro.zhomes.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import ru.obriro.zhomes.utils.Config;
import ru.obriro.zhomes.utils.PlayerDataManager;

@SuppressWarnings("NullableProblems")
public record ReloadCommand(Config config, PlayerDataManager pdm) implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        config.reload();
        // This is read after reload(), so the confirmation already comes from the new file, as the
        // test's edited Config read. shows.
        sender.sendMessage(config.getReloaded());
        return true;
    }
}
