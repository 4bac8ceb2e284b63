/*
 * Teleports a player to a saved home after a configured delay, and cancels if the player moves to
 * another block or their health changes meanwhile. onCommand picks the home. teleport then starts
 * a per-tick watcher task and a delayed task. The two tasks coordinate through the shared static
 * cancelled list: the watcher adds the player's id when it cancels, and the delayed task skips the
 * teleport if the id is present, then removes it.
 */
package ru.obriro.zhomes.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

import ru.obriro.zhomes.ZHomes;
import ru.obriro.zhomes.utils.Config;
import ru.obriro.zhomes.utils.PlayerDataManager;

@SuppressWarnings("NullableProblems")
public record HomeCommand(Config config, PlayerDataManager pdm) implements TabExecutor {
    /**
     * Players whose pending teleport was cancelled by the movement check. It is shared by all
     * instances, and each delayed teleport task removes its own player.
     */
    private static final List<UUID> cancelled = new ArrayList<>();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player p) {
            if (args.length < 1) {
                if (pdm.hasHome(pdm.getHome(p, "home"))) {
                    p.sendMessage(config.getHomeMessage());
                    teleport(p, pdm.getHome(p, "home"));
                } else {
                    p.sendMessage(config.getHomeNoHomeDefault());
                }
            } else if (args.length == 1) {
                String homeName = pdm.replaceAll(args[0]);
                if (homeName.equals("")) return false;
                if (pdm.hasHome(pdm.getHome(p, homeName))) {
                    p.sendMessage(config.getHomeMessage());
                    teleport(p, pdm.getHome(p, homeName));
                } else {
                    p.sendMessage(config.getHomeNoHomeNamed(homeName));
                }
            } else return false;
        } else {
            sender.sendMessage(config.getPlayersOnly());
        }
        return true;
    }

    private void teleport(Player p, Location loc) {
        // Health and position are captured now, so the watcher compares against the player's state
        // at the moment the command ran.
        BukkitTask timer = runTimer(p.getHealth(), p.getLocation(), p);
        // The delay is the configured teleport-time times 20 ticks, so a value of 3 waits 60
        // ticks.
        Bukkit.getScheduler().runTaskLater(ZHomes.getInstance(), () -> {
            if (!cancelled.contains(p.getUniqueId())) {
                // This player's check is stopped before moving the player. Otherwise the teleport would
                // change the block coordinates and trigger the cancel message.
                timer.cancel();
                p.teleport(loc);
                p.sendMessage(config.getHomeSuccessfullyTeleport());
            }
            // Removal happens in both branches, so a cancelled player is not left in the list
            // where they would block their next /home.
            cancelled.remove(p.getUniqueId());
        }, config.getTeleportTime() * 20);
    }

    private BukkitTask runTimer(double health, Location loc, Player p) {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // Only whole-block coordinates are compared, so turning or shifting within one
                // block does not cancel; any health change, gain or loss, does.
                if (loc.getBlockX() != p.getLocation().getBlockX() || loc.getBlockY() != p.getLocation().getBlockY() || loc.getBlockZ() != p.getLocation().getBlockZ() || health != p.getHealth()) {
                    cancelled.add(p.getUniqueId());
                    p.sendMessage(config.getTeleportCancel());
                    // Stopping the watcher after the first cancel keeps the id from being added
                    // again and the message from repeating every tick.
                    cancel();
                }
            }
        }.runTaskTimer(ZHomes.getInstance(), 0, 1);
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
        return null;
    }
}
