/*
 * Bukkit plugin that tells players their own ping or another online player's ping in chat.
 * onEnable writes the default config, optionally starts bStats metrics and an asynchronous update
 * check, and stores the configured chat prefix in a static field. onCommand checks the sender type
 * and permissions, then sends a configurable message with the %ping% and %player% placeholders
 * filled in.
 */
package xyz.mivonor.pingplayer;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.mivonor.PingPlayer.Updater;
import xyz.mivonor.PingPlayer.Utils;

public class PingPlayer extends JavaPlugin {

    /**
     * Configured chat prefix; null until onEnable has run.
     */
    public static String chatPrefix;

    @Override
    public void onEnable() {
        // Writes the bundled config only if none exists, so later getConfig reads see user values
        // or the built-in defaults.
        saveDefaultConfig();

        // Metrics
        if (getConfig().getBoolean("settings.metrics", true)) {
            new Metrics(this, 12751);
        }
        // Update checker, run off the main thread
        if (getConfig().getBoolean("settings.updater", true)) {
            // Runs through runTaskAsynchronously below, so the server thread does not wait for the
            // check.
            Runnable updateChecker = () -> {
                Updater updater = new Updater(this, 80795, getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
                if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
                    // Takes the second space-separated word of the latest name, e.g. "PingPlayer
                    // v1.2" gives "v1.2".
                    Utils.log("New version " + updater.getLatestName().split(" ")[1] +
                            " for " + updater.getLatestGameVersion() + " is available now!");
                }
            };
            Bukkit.getScheduler().runTaskAsynchronously(this, updateChecker);
        }
        chatPrefix = getConfig().getString("messages.chatPrefix", "&6[&2PingPlayer&6]&2 ");
        Utils.log("PingPlayer v" + this.getDescription().getVersion() + " enabled.");
    }

    @Override
    public void onDisable() {
        Utils.log("PingPlayer v" + this.getDescription().getVersion() + " disabled.");
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // The console has no ping of its own, but the console with a name argument falls through
        // to the lookup branch.
        if (!(sender instanceof Player) && args.length == 0) {
            Utils.msg(sender, getConfig().getString("messages.onlyPlayerExecute", "&cOnly players can execute this command!"));
        } else if (!sender.hasPermission("PingPlayer.use") && (!sender.hasPermission("PingPlayer.self") || args.length != 0)) {
            Utils.msg(sender, getConfig().getString("messages.haveNoPermission", "&cYou don't have permission to use this command."));
        } else if (args.length == 0) {
            // With no arguments, the first check guarantees the sender is a Player, so the cast
            // holds.
            try {
                Utils.msg(sender,
                        getConfig().getString("messages.yourPing", "Your ping is: &6%ping%&ams.")
                                .replace("%ping%", Utils.getPlayerPing((Player) sender) + ""));
            } catch (Exception e) {
                // Any failure while reading the ping is printed to the log, and the sender gets a
                // fixed reply.
                e.printStackTrace();
                Utils.msg(sender, "&cUnable to get the ping.");
            }
        } else {
            // Null means no online player matched the given name.
            Player player = Bukkit.getPlayer(args[0]);
            if (player != null) {
                try {
                    Utils.msg(sender,
                            getConfig().getString("messages.othersPing", "%player%'s ping is: &6%ping%&ams.")
                                    .replace("%player%", player.getName()).replace("%ping%", Utils.getPlayerPing(player) + ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.msg(sender, "&cUnable to get the ping.");
                }
            } else {
                // The typed argument is echoed here because no player was found.
                Utils.msg(sender, getConfig().getString("messages.playerNotOnline", "&cPlayer %player% is not online.")
                        .replace("%player%", args[0]));
            }
        }
        // Returning true stops Bukkit from sending the command's usage text.
        return true;
    }
}
