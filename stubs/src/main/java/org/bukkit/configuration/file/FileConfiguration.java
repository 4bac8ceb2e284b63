// Stand-in of the Bukkit API (stubs/).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Location;

// Values under dotted paths, kept as nested maps.
public abstract class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> section(String[] keys, boolean create) {
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1 && map != null; i++) {
            map = (Map<String, Object>) (create ? map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>()) : map.get(keys[i]));
        }
        return map;
    }

    private Object get(String path) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = section(keys, false);
        return map == null ? null : map.get(keys[keys.length - 1]);
    }

    // A location is kept as plain values; null removes the key.
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        // A location becomes a plain map of x, y, z, yaw and pitch, while Bukkit stores a
        // serialized Location that includes its world.
        Object plain = value instanceof Location l ? new TreeMap<>(Map.of("x", l.getX(), "y", l.getY(), "z", l.getZ(), "yaw", (double) l.getYaw(), "pitch", (double) l.getPitch())) : value;
        Map<String, Object> map = section(keys, value != null);
        if (map != null) map.compute(keys[keys.length - 1], (key, old) -> plain);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0;
    }

    public Location getLocation(String path) {
        if (!(get(path) instanceof Map<?, ?> m)) return null;
        return new Location(number(m, "x"), number(m, "y"), number(m, "z"), (float) number(m, "yaw"), (float) number(m, "pitch"));
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    /**
     * deep is ignored and only top-level keys are given, unlike Bukkit, where true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(root.keySet());
    }
}
