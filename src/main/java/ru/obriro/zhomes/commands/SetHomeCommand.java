/*
 * Saves the player's current location as a home and refuses to overwrite one that already exists.
 * With no argument the name is "home"; with one argument it is the given name, cleaned.
 */
package ru.obriro.zhomes.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import ru.obriro.zhomes.utils.Config;
import ru.obriro.zhomes.utils.PlayerDataManager;

@SuppressWarnings("NullableProblems")
public record SetHomeCommand(Config config, PlayerDataManager pdm) implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player p) {
            if (args.length < 1) {
                if (pdm.hasHome(pdm.getHome(p, "home"))) {
                    p.sendMessage(config.getSetHomeHasDefault());
                } else {
                    // The default home is stored under the literal name "home", the same name the
                    // home and delhome commands look up.
                    pdm.setHome(p, "home", p.getLocation());
                    p.sendMessage(config.getSetHomeSuccessfullyDefault());
                }
            } else if (args.length == 1) {
                // Everything except ASCII letters and digits is stripped, so "my-base!" becomes
                // "mybase". A name made only of other characters becomes empty, and returning
                // false then shows the usage.
                String homeName = args[0].replaceAll("[^A-Za-z0-9]", "");
                if (homeName.equals("")) return false;
                if (pdm.hasHome(pdm.getHome(p, homeName))) {
                    p.sendMessage(config.getSetHomeHasNamed(homeName));
                } else {
                    pdm.setHome(p, homeName, p.getLocation());
                    p.sendMessage(config.getSetHomeSuccessfullyNamed(homeName));
                }
            } else return false;
        } else {
            sender.sendMessage(config.getPlayersOnly());
        }
        return true;
    }
}
