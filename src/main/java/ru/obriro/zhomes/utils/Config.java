/*
 * Loads every plugin message and timing from the config file into fields, colouring each message
 * once, and hands them to the commands through getters. Getters for named messages fill the %home%
 * or %homes% placeholder on each call. reload rereads the file and replaces every field, so the
 * single shared instance sees new values without being rebuilt.
 */
package ru.obriro.zhomes.utils;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;

import ru.obriro.zhomes.ZHomes;

public class Config {
    /**
     * Matches hex colours written as # followed by six hex digits, such as #FF8800.
     */
    private static final Pattern HEX_PATTERN =
            Pattern.compile("#([A-Fa-f0-9]){6}");
    private final ZHomes pl;
    private FileConfiguration config;
    private String playersOnly, reloaded, setHomeHasDefault, setHomeHasNamed, setHomeSuccessfullyDefault, setHomeSuccessfullyNamed, homesMessage, homesDelimiter, homeMessage, homeNoHomeDefault, homeNoHomeNamed, homeSuccessfullyTeleport, teleportCancel, delHomeNoHomeDefault, delHomeNoHomeNamed, delHomeSuccessfullyDelete;
    private long teleportTime, autoSave;

    public Config(ZHomes pl, FileConfiguration config) {
        this.pl = pl;
        this.config = config;
        reload();
    }

    private static String color(String message) {
        // Hex codes are first replaced with the colour sequence that ChatColor.of builds, and then
        // ampersand codes are translated; "#00FF00&lHi" becomes bold green "Hi".
        return ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(message).replaceAll((match) -> ChatColor.of(match.group()).toString()));
    }

    public void reload() {
        // saveDefaultConfig writes the bundled default file only when none exists, so a deleted
        // file is recreated before reloadConfig reads from disk.
        pl.saveDefaultConfig();
        pl.reloadConfig();
        // The field must be refreshed because reloadConfig replaces the configuration object; the
        // one passed to the constructor would keep the old values.
        config = pl.getConfig();

        playersOnly = from("players-only");
        reloaded = from("reloaded");
        setHomeHasDefault = from("sethome.has-default");
        setHomeHasNamed = from("sethome.has-named");
        setHomeSuccessfullyDefault = from("sethome.successfully-default");
        setHomeSuccessfullyNamed = from("sethome.successfully-named");
        homesMessage = from("homes.message");
        homesDelimiter = from("homes.delimiter");
        homeNoHomeDefault = from("home.no-home-default");
        homeNoHomeNamed = from("home.no-home-named");
        homeSuccessfullyTeleport = from("home.successfully-teleport");
        delHomeNoHomeDefault = from("delhome.no-home-default");
        delHomeNoHomeNamed = from("delhome.no-home-named");
        delHomeSuccessfullyDelete = from("delhome.successfully-delete");

        // Both timings are read as plain seconds with no colouring; callers multiply them by 20 to
        // get ticks.
        teleportTime = config.getLong("home.teleport-time");
        autoSave = config.getLong("auto-save");

        teleportCancel = from("home.cancel");
        homeMessage = from("home.message");
    }

    public String getReloaded() {
        return reloaded;
    }

    public long getAutoSave() {
        return autoSave;
    }

    public String getHomeMessage() {
        return homeMessage;
    }

    public String getTeleportCancel() {
        return teleportCancel;
    }

    public long getTeleportTime() {
        return teleportTime;
    }

    public String getDelHomeNoHomeDefault() {
        return delHomeNoHomeDefault;
    }

    public String getDelHomeNoHomeNamed(String homeName) {
        // The placeholder is filled after colouring, so the home name goes in as plain text: "No
        // home %home%" with "base" reads "No home base".
        return delHomeNoHomeNamed.replace("%home%", homeName);
    }

    public String getDelHomeSuccessfullyDelete() {
        return delHomeSuccessfullyDelete;
    }

    public String getHomeNoHomeDefault() {
        return homeNoHomeDefault;
    }

    public String getHomeNoHomeNamed(String homeName) {
        return homeNoHomeNamed.replace("%home%", homeName);
    }

    public String getHomeSuccessfullyTeleport() {
        return homeSuccessfullyTeleport;
    }

    public String getHomesDelimiter() {
        return homesDelimiter;
    }

    public String getHomesMessage(String homes) {
        return homesMessage.replace("%homes%", homes);
    }

    public String getSetHomeSuccessfullyNamed(String homeName) {
        return setHomeSuccessfullyNamed.replace("%home%", homeName);
    }

    public String getSetHomeHasNamed(String homeName) {
        return setHomeHasNamed.replace("%home%", homeName);
    }

    public String getSetHomeSuccessfullyDefault() {
        return setHomeSuccessfullyDefault;
    }

    public String getSetHomeHasDefault() {
        return setHomeHasDefault;
    }

    public String getPlayersOnly() {
        return playersOnly;
    }

    private String from(String s) {
        // Each message is coloured here once per reload, so the getters return text that is
        // already translated.
        return color(config.getString(s));
    }
}
