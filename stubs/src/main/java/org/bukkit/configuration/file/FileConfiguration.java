package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a configuration whose dotted paths name nested sections. Setting a path
 * through a plain value turns that value into a section; setting null removes the path.
 */
public class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();

	/**
	 * An empty path reads the key "" here, where Bukkit's get returns the section itself.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.", -1)) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Values other than text, numbers and booleans are written as their text. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(plain(root), writer);
		}
	}

	static Map<String, Object> plain(Map<?, ?> section) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				value = plain((Map<?, ?>) value);
			} else if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
				value = value.toString();
			}
			copy.put(String.valueOf(entry.getKey()), value);
		}
		return copy;
	}
}
