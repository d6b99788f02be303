/*
 * Drives the plugin end to end through Bukkit.main: each test feeds console lines on System.in,
 * captures what senders print plus every Minecraft logger message, and checks the text. setUp
 * deletes both config files so defaults apply and writes a one-entry update feed reachable through
 * updater.query.
 */
package xyz.mivonor.PingPlayer;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.junit.*;

public class PingPlayerTest {
    private static final Logger logger = Logger.getLogger("Minecraft");

    @Before
    public void setUp() throws Exception {
        new File("plugins/PingPlayer/config.yml").delete();
        new File("plugins/PluginMetrics/config.yml").delete();
        Files.write(Paths.get("80795"), "[{name: 'PingPlayer v1.1', gameVersion: '1.17'}]".getBytes());
        // File("").toURI() is the working directory with a trailing slash, so the id the updater
        // appends names a file inside it.
        System.setProperty("updater.query", new File("").toURI().toString());
    }

    private static void write(String path, String text) throws Exception {
        Files.createDirectories(Paths.get(path).getParent());
        Files.write(Paths.get(path), text.getBytes());
    }

    private static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuffer log = new StringBuffer();
        // Returning true lets records still print; the collected log text is appended after all
        // stdout, which is why chat lines are expected first.
        logger.setFilter(record -> {
            log.append(record.getMessage()).append('\n');
            return true;
        });
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        try {
            Bukkit.main(new String[0]);
        } finally {
            System.setOut(stdout);
            logger.setFilter(null);
        }
        // Turns § back into & and strips the translated chat prefix, so "[Bo] &6[&2PingPlayer&6]&2
        // Your ping..." becomes "[Bo] Your ping...".
        return out.toString("UTF-8").replace('\u00a7', '&').replace("&6[&2PingPlayer&6]&2 ", "") + log;
    }

    @Test
    public void defaults() throws Exception {
        // Expected: "b" resolves to Bo and "al" to Al by case-insensitive name prefix, the console
        // cannot ping itself, Bo lacks PingPlayer.use for others, and Zed matches nobody.
        String output = run("join Al 42 PingPlayer.use", "join Bo 17 PingPlayer.self", "Al ping b", "console ping al",
                "console ping", "Bo ping Al", "Bo ping", "Al ping Zed");
        assertTrue(output.startsWith("[Al] Bo's ping is: &617&ams.\n[console] Al's ping is: &642&ams.\n"
                + "[console] &cOnly players can execute this command!\n[Bo] &cYou don't have permission to use this command.\n"
                + "[Bo] Your ping is: &617&ams.\n[Al] &cPlayer Zed is not online.\nThank you for enabling Metrics!\n"));
        assertTrue(output.contains("PingPlayer v1.0 enabled.\n") && output.contains("New version v1.1 for 1.17 is available now!\n"));
        assertTrue(output.endsWith("PingPlayer v1.0 disabled.\n"));
        assertTrue(new File("plugins/PingPlayer/config.yml").exists());
    }

    @Test
    public void editedConfig() throws Exception {
        // Updater off and metrics opt-out must suppress both notices, and the custom yourPing text
        // replaces the default.
        write("plugins/PingPlayer/config.yml", "settings:\n  updater: false\nmessages:\n  yourPing: Pong %ping%");
        write("plugins/PluginMetrics/config.yml", "opt-out: true");
        String output = run("join Al 42 PingPlayer.self", "Al ping");
        assertTrue(output.startsWith("[Al] Pong 42\n"));
        assertFalse(output.contains("Thank you") || output.contains("New version"));
    }
}
