// Stand-in for the server API (not the real server): YAML settings, read by dot-separated paths, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private FileConfiguration defaults;
	private boolean copyDefaults;

	FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** The value at the path, else the default's, else null. */
	@SuppressWarnings("unchecked")
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	/** A new list that the caller may change; empty when nothing is there. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number value ? value.doubleValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		map.put(keys[keys.length - 1], value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The stand-in keeps its options on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/** Writes the values, and the defaults that they lack when copyDefaults is set. */
	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) merge(defaults.root, root);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		from.forEach((key, value) -> {
			Object there = into.putIfAbsent(key, value);
			if (there instanceof Map && value instanceof Map) merge((Map<String, Object>) value, (Map<String, Object>) there);
		});
	}
}
