// Stand-in for Bukkit's FileConfiguration: a YAML file's values by dotted path.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    private Object root;

    protected FileConfiguration(File file) {
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                root = new Yaml().load(reader);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public boolean getBoolean(String path, boolean def) {
        // Any non-boolean text reads as false here; Bukkit returns the default instead.
        return Boolean.parseBoolean(getString(path, String.valueOf(def)));
    }

    public String getString(String path, String def) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node != null ? node.toString() : def;
    }
}
