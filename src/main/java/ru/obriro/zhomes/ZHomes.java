/*
 * Plugin entry point. On enable it stores the singleton and registers the player data manager as
 * an event listener. It then builds one Config that all command executors share, binds the five
 * commands and schedules periodic saving. On disable it saves all data once more.
 */
package ru.obriro.zhomes;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

import ru.obriro.zhomes.commands.DelHomeCommand;
import ru.obriro.zhomes.commands.HomeCommand;
import ru.obriro.zhomes.commands.HomesCommand;
import ru.obriro.zhomes.commands.ReloadCommand;
import ru.obriro.zhomes.commands.SetHomeCommand;
import ru.obriro.zhomes.utils.Config;
import ru.obriro.zhomes.utils.PlayerDataManager;

@SuppressWarnings("unused")
public final class ZHomes extends JavaPlugin {
    private static ZHomes instance;
    private PlayerDataManager pdm;

    @Override
    public void onEnable() {
        instance = this;

        pdm = PlayerDataManager.getInstance();
        getServer().getPluginManager().registerEvents(pdm, this);

        Config config = new Config(this, getConfig());

        // requireNonNull makes enabling fail at once with an exception if a command name is not
        // declared for the plugin.
        Objects.requireNonNull(getCommand("sethome")).setExecutor(new SetHomeCommand(config, pdm));
        Objects.requireNonNull(getCommand("delhome")).setExecutor(new DelHomeCommand(config, pdm));
        Objects.requireNonNull(getCommand("homes")).setExecutor(new HomesCommand(config, pdm));
        Objects.requireNonNull(getCommand("home")).setExecutor(new HomeCommand(config, pdm));
        Objects.requireNonNull(getCommand("zhomes")).setExecutor(new ReloadCommand(config, pdm));

        autoSave(config.getAutoSave());
    }

    public static ZHomes getInstance() {
        return instance;
    }

    private void autoSave(long repeat) {
        // The interval is set in seconds and multiplied by 20 ticks per second, so auto-save 300
        // gives a 6000-tick period; the zero delay runs the first save at once.
        getServer().getScheduler().runTaskTimer(this, () -> pdm.saveAllData(), 0, repeat * 20);
    }

    @Override
    public void onDisable() {
        pdm.saveAllData();
    }
}
