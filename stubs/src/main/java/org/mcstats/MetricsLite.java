// Stand-in for MCStats' MetricsLite, whose service is gone: it reports nothing.
package org.mcstats;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class MetricsLite {
    private final File folder = new File("plugins/PluginMetrics");

    public MetricsLite(Plugin plugin) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
    }

    public boolean isOptOut() {
        return new FileConfiguration(new File(folder, "config.yml")) {
        }.getBoolean("opt-out", false);
    }

    public boolean start() {
        // True even when opted out; MCStats' version returns false then.
        return true;
    }
}
