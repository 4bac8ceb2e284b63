/*
 * Deletes a home. With no argument it removes the player's home named "home". With one argument it
 * removes the named home, after passing the name through the data manager's replaceAll. Either way
 * it replies with the configured message. Tab completion offers the player's home names for the
 * first argument.
 */
package ru.obriro.zhomes.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import ru.obriro.zhomes.utils.Config;
import ru.obriro.zhomes.utils.PlayerDataManager;

@SuppressWarnings({"NullableProblems"})
public record DelHomeCommand(Config config, PlayerDataManager pdm) implements TabExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player p) {
            if (args.length < 1) {
                if (pdm.hasHome(pdm.getHome(p, "home"))) {
                    // Deletion stores null under the name, through the same setHome call that
                    // saves a location.
                    pdm.setHome(p, "home", null);
                    p.sendMessage(config.getDelHomeSuccessfullyDelete());
                } else {
                    p.sendMessage(config.getDelHomeNoHomeDefault());
                }
            } else if (args.length == 1) {
                String homeName = pdm.replaceAll(args[0]);
                // Returning false makes Bukkit show the command's usage; this happens when the
                // cleaned name is empty or when more than one argument is given.
                if (homeName.equals("")) return false;
                if (pdm.hasHome(pdm.getHome(p, homeName))) {
                    pdm.setHome(p, homeName, null);
                    p.sendMessage(config.getDelHomeSuccessfullyDelete());
                } else {
                    p.sendMessage(config.getDelHomeNoHomeNamed(homeName));
                }
            } else return false;
        } else {
            sender.sendMessage(config.getPlayersOnly());
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (sender instanceof Player p) {
            if (args.length == 1) {
                return pdm.getHomes(p.getUniqueId());
            } else {
                return new ArrayList<>();
            }
        }
        // Non-player senders get null, which lets Bukkit fall back to its default completion.
        return null;
    }
}
