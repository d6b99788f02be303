/*
 * Decides once, in the constructor, whether the plugin is out of date by fetching a JSON array of
 * file entries for the id and comparing the last entry's name with the running version. Any
 * exception, an empty array included, gives FAIL.
 */
package xyz.mivonor.PingPlayer;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import org.bukkit.plugin.Plugin;

import com.google.gson.Gson;

// Reads the project's files, newest last, from ServerMods or updater.query.
public class Updater {
    public enum UpdateType { NO_DOWNLOAD }

    public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, FAIL }

    private UpdateResult result = UpdateResult.NO_UPDATE;
    private Map<?, ?> latest;

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        // The id is appended as text, so a directory URI here turns the query into a file named by
        // the id.
        String query = System.getProperty("updater.query", "https://servermods.forgesvc.net/servermods/files?projectIds=") + id;
        try (InputStreamReader reader = new InputStreamReader(new URL(query).openStream(), "UTF-8")) {
            Map<?, ?>[] files = new Gson().fromJson(reader, Map[].class);
            latest = files[files.length - 1];
            // Any other ending counts, e.g. the name "PingPlayer v1.1" with running version 1.0
            // gives UPDATE_AVAILABLE.
            if (!getLatestName().endsWith(" v" + plugin.getDescription().getVersion())) {
                result = UpdateResult.UPDATE_AVAILABLE;
            }
        } catch (Exception e) {
            result = UpdateResult.FAIL;
            if (announce) {
                Utils.warning("Could not check for updates: " + e);
            }
        }
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getLatestName() {
        return (String) latest.get("name");
    }

    public String getLatestGameVersion() {
        return (String) latest.get("gameVersion");
    }
}
