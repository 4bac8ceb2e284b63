/*
 * Holds each player's homes file in memory from first use until the player quits. All access goes
 * through data(), which loads the YAML file once per UUID. setHome therefore changes only memory
 * until saveAllData() or the quit writes the file. The quit also drops the entry, so the next
 * access reads the file again.
 */
package ru.obriro.zhomes.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.obriro.zhomes.ZHomes;

/**
 * Keeps each player's homes in data/<uuid>.yml, a home under each top-level key.
 */
public class PlayerDataManager implements Listener {
    private static final PlayerDataManager instance = new PlayerDataManager();
    /**
     * Files read so far, kept until the player quits.
     */
    private final Map<UUID, FileConfiguration> data = new HashMap<>();

    public static PlayerDataManager getInstance() {
        return instance;
    }

    private FileConfiguration data(UUID uuid) {
        // A missing file gives an empty configuration, so a new player starts with no homes.
        return data.computeIfAbsent(uuid, u -> YamlConfiguration.loadConfiguration(file(u)));
    }

    private static File file(UUID uuid) {
        return new File(ZHomes.getInstance().getDataFolder(), "data/" + uuid + ".yml");
    }

    public Location getHome(Player p, String name) {
        return data(p.getUniqueId()).getLocation(name);
    }

    public boolean hasHome(Location home) {
        // A null from getHome means there is no home of that name.
        return home != null;
    }

    // A null location deletes the home.
    public void setHome(Player p, String name, Location loc) {
        data(p.getUniqueId()).set(name, loc);
    }

    // Cleans a name as SetHomeCommand does.
    public String replaceAll(String name) {
        return name.replaceAll("[^A-Za-z0-9]", "");
    }

    public List<String> getHomes(UUID uuid) {
        // This is a fresh list of the top-level keys, so callers may change it without touching
        // the stored homes.
        return new ArrayList<>(data(uuid).getKeys(false));
    }

    public void saveAllData() {
        data.forEach(this::save);
    }

    private void save(UUID uuid, FileConfiguration homes) {
        try {
            homes.save(file(uuid));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();
        // remove() hands over the configuration and drops it from the cache in one step; a player
        // whose file was never read has nothing to save.
        if (data.containsKey(uuid)) save(uuid, data.remove(uuid));
    }
}
