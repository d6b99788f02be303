// Stand-in for Bukkit's Bukkit; its main is the console that plays the server (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public final class Bukkit {
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final List<Thread> tasks = new ArrayList<>();

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static BukkitScheduler getScheduler() {
        return (plugin, task) -> {
            Thread thread = new Thread(task);
            tasks.add(thread);
            thread.start();
            return new BukkitTask() {
            };
        };
    }

    /**
     * Returns the first joined name matching the prefix case-insensitively, unless the argument
     * equals a joined name exactly, case included; Bukkit tries a case-insensitive exact match
     * first, then the shortest prefix match.
     */
    public static Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return players.getOrDefault(name, player);
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        String main = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml")).getMain();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            CommandSender sender = words[0].equals("console") ? new Sender("console", 0, null) : players.get(words[0]);
            if (words[0].equals("join") && words.length > 2) {
                players.put(words[1], new OnlinePlayer(words));
            } else if (sender != null && words.length > 1) {
                plugin.onCommand(sender, new Command(words[1]) {
                }, words[1], Arrays.copyOfRange(words, 2, words.length));
            }
        }
        for (Thread task : tasks) {
            task.join();
        }
        plugin.onDisable();
    }

    private static class Sender implements CommandSender {
        final String name;
        final int ping;
        final List<String> permissions;

        Sender(String name, int ping, List<String> permissions) {
            this.name = name;
            this.ping = ping;
            this.permissions = permissions;
        }

        public String getName() {
            return name;
        }

        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        public int getPing() {
            return ping;
        }
    }

    private static class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String[] words) {
            super(words[1], Integer.parseInt(words[2]), Arrays.asList(words).subList(3, words.length));
        }
    }
}
