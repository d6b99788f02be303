/*
 * Answers a ping command by reporting the sender's own latency or a named online player's, with
 * message texts read from the config or built-in defaults. Enabling saves the default config,
 * optionally starts metrics and an asynchronous update check, then loads the chat prefix into a
 * static field. Command handling rejects a console sender with no target, then checks permissions,
 * then branches on whether a name was given.
 */
package xyz.mivonor.PingPlayer;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class PingPlayer extends JavaPlugin {
    /**
     * Static, so it is readable without a plugin instance; set on each enable from
     * messages.chatPrefix or the shown default.
     */
    public static String chatPrefix;
    @Override
    public void onEnable() {
        this.saveDefaultConfig();
        new Utils();
        // Metrics start only when settings.metrics is true or absent and the service does not
        // report opt-out; an IOException just logs a warning and enabling continues.
        if (getConfig().getBoolean("settings.metrics", true)) {
            try {
                MetricsLite metrics = new MetricsLite(this);
                if (metrics.isOptOut()) {
                    metrics = null;
                } else {
                    metrics.start();
                    Utils.log("Thank you for enabling Metrics!");
                }
            } catch (IOException e) {
                Utils.warning("Unable to start Metrics service.");
            }
        }
        if (getConfig().getBoolean("settings.updater", true)) {
            PingPlayer plugin = this;
            // Runs off the main server thread so the update lookup does not hold up enabling; it
            // logs only when an update is available, using the second space-separated word of the
            // latest name.
            Runnable updateChecker = new Runnable() {
                @Override
                public void run() {
                    Updater updater = new Updater(plugin, 80795, plugin.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
                    if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
                        Utils.log("New version " + updater.getLatestName().split(" ")[1] + " for " + updater.getLatestGameVersion() + " is available now!");
                    }
                }
            };
            Bukkit.getScheduler().runTaskAsynchronously(this, updateChecker);
        }
        PingPlayer.chatPrefix = getConfig().getString("messages.chatPrefix", "&6[&2PingPlayer&6]&2 ");
        Utils.log("PingPlayer v" + getDescription().getVersion() + " enabled.");
    }
    @Override
    public void onDisable() {
        Utils.log("PingPlayer v" + getDescription().getVersion() + " disabled.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // A console sender may still query another player by name; only the no-argument self
        // lookup needs a Player.
        if (!(sender instanceof Player) && args.length == 0) {
            Utils.msg(sender, getConfig().getString("messages.onlyPlayerExecute", "&cOnly players can execute this command!"));
        } else {
            // PingPlayer.use allows both forms, while PingPlayer.self alone allows only the
            // no-argument form, so a self-only sender typing a name is refused.
            if (!sender.hasPermission("PingPlayer.use") &&
                    !(sender.hasPermission("PingPlayer.self") && args.length == 0)) {
                Utils.msg(sender, getConfig().getString("messages.haveNoPermission", "&cYou don't have permission to use this command."));
            } else {
                if (args.length == 0) {
                    // The first check guarantees a Player sender here, so the cast cannot fail.
                    try {
                        Utils.msg(sender, getConfig().getString("messages.yourPing", "Your ping is: &6%ping%&ams.").replace("%ping%", Utils.getPlayerPing((Player)sender) + ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.msg(sender, "&cUnable to get the ping.");
                    }
                    return true;
                }
                // Only the first argument is used; any further ones are ignored.
                Player player = Bukkit.getPlayer(args[0]);
                if (player != null) {
                    try {
                        Utils.msg(sender, getConfig().getString("messages.othersPing", "%player%'s ping is: &6%ping%&ams.").replace("%player%", player.getName()).replace("%ping%", Utils.getPlayerPing(player) + ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.msg(sender, "&cUnable to get the ping.");
                    }
                } else {
                    // The unresolved name is echoed back exactly as typed.
                    Utils.msg(sender, getConfig().getString("messages.playerNotOnline", "&cPlayer %player% is not online.").replace("%player%", args[0]));
                }
            }
        }
        return true;
    }
}
