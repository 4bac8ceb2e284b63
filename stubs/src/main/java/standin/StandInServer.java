// Stand-in of a Minecraft server (stubs/): no world, no network; one plug-in, driven by console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File folder; // holds plugins/<name>/
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long tick; // ticks run so far

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        console = message -> out.println("[console] " + message);
        Bukkit.setServer(this);
    }

    // Argument: the plug-in jar. Console lines from standard input run between the ticks, on this thread.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long next = System.currentTimeMillis();
        for (String line; !"stop".equals(line = lines.poll(next - System.currentTimeMillis(), TimeUnit.MILLISECONDS)); ) {
            try {
                if (line != null) {
                    server.line(line);
                } else {
                    server.tick();
                    next += 50;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    // Reads plugin.yml from the jar, creates its main class and enables it.
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new PluginCommand(c.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    // join NAME, quit NAME, /command args, NAME /command args, NAME tab /command args, NAME move X Y Z, NAME health H
    public void line(String line) throws Exception {
        String[] w = line.split(" ", -1);
        if (w[0].startsWith("/")) {
            command(console, w, 0, false);
        } else if (w[0].equals("join")) {
            players.put(w[1], new StandInPlayer(w[1]));
        } else if (!players.containsKey(w[0].equals("quit") ? w[1] : w[0])) {
            out.println("Unknown player in: " + line);
        } else if (w[0].equals("quit")) {
            call(new PlayerQuitEvent(players.remove(w[1])));
        } else if (w[1].startsWith("/")) {
            command(players.get(w[0]), w, 1, false);
        } else if (w[1].equals("tab")) {
            command(players.get(w[0]), w, 2, true);
        } else if (w[1].equals("move")) {
            players.get(w[0]).location = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0);
        } else if (w[1].equals("health")) {
            players.get(w[0]).health = Double.parseDouble(w[2]);
        }
    }

    // w[i] is the command, the words after it its arguments.
    private void command(CommandSender sender, String[] w, int i, boolean tab) {
        String name = w[i].substring(1);
        PluginCommand c = commands.get(name);
        String[] args = Arrays.copyOfRange(w, i + 1, w.length);
        if (c == null) {
            sender.sendMessage("Unknown command " + w[i]);
        } else if (tab) {
            List<String> list = c.getExecutor() instanceof TabExecutor t ? t.onTabComplete(sender, c, name, args) : null;
            // No answer: the online players' names, as a server gives.
            if (list == null) list = new ArrayList<>(players.keySet());
            sender.sendMessage("tab " + list);
        } else if (!c.getExecutor().onCommand(sender, c, name, args)) {
            sender.sendMessage(c.getUsage());
        }
    }

    // Each @EventHandler method that takes the event gets it.
    private void call(Object event) throws Exception {
        // Listeners run in registration order with no priorities. A handler's exception leaves
        // through invoke as an InvocationTargetException, where Bukkit logs it and goes on.
        for (Listener l : listeners) {
            for (Method m : l.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    // A delay of 0 runs on the next tick, as 1 does.
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task();
        t.runnable = task;
        t.period = period;
        t.due = tick + Math.max(delay, 1);
        tasks.add(t);
        return t;
    }

    // One tick: runs every task that is due. Tests call it directly.
    public void tick() {
        tick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.due > tick) continue;
            t.runnable.run();
            t.due += t.period;
            t.cancelled |= t.period == 0;
        }
        tasks.removeIf(t -> t.cancelled);
    }

    private static class Task implements BukkitTask {
        private Runnable runnable;
        private long period; // 0 runs once
        private long due; // the tick it runs next
        private boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private class StandInPlayer implements Player {
        private final String name;
        private Location location = new Location(0.5, 64, 0.5, 0, 0);
        private double health = 20;

        StandInPlayer(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        // The same for the same name, so homes outlive a restart.
        @Override
        public UUID getUniqueId() {
            // An offline-mode server hashes OfflinePlayer: plus the name, while this hashes the
            // bare name.
            return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public double getHealth() {
            return health;
        }

        @Override
        public boolean teleport(Location location) {
            this.location = location;
            // This always succeeds, while a Bukkit teleport can fail and return false.
            return true;
        }
    }
}
