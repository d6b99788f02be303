/*
 * Static helpers that write to the server logger, send prefixed and colour-translated chat to a
 * sender, and read a player's ping.
 */
package xyz.mivonor.PingPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {
    public static void log(String message) {
        Bukkit.getLogger().info(message);
    }

    public static void warning(String message) {
        Bukkit.getLogger().warning(message);
    }

    public static void msg(CommandSender sender, String message) {
        // The prefix is joined before translation, so its & codes are converted along with the
        // message's.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PingPlayer.chatPrefix + message));
    }

    public static int getPlayerPing(Player player) {
        return player.getPing();
    }
}
