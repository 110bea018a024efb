// Stand-in for the Bukkit API (not the real library): a tree of values read by dotted paths, with defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		/** When true, save writes the defaults that the file lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	/**
	 * A stored value that is not a number gives 0 in this stub; Bukkit instead falls back to the
	 * number held in the defaults.
	 */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null && !(item instanceof Map) && !(item instanceof List)) list.add(item.toString());
			}
		}
		return list;
	}

	/** A null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) return;
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) defaults = new YamlConfiguration();
		defaults.set(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void loadFromString(String contents) throws InvalidConfigurationException {
		Map<String, Object> parsed = parse(contents);
		root = parsed == null ? new LinkedHashMap<>() : parsed;
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Map<String, Object> values = root;
		if (options.copyDefaults && defaults != null) {
			values = merge(defaults.root, root);
		}
		Files.write(file.toPath(), dump(values).getBytes(StandardCharsets.UTF_8));
	}

	/** The defaults with the own values laid over them, section by section. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> result = new LinkedHashMap<>(under);
		for (Map.Entry<String, Object> e : over.entrySet()) {
			Object below = result.get(e.getKey());
			if (below instanceof Map && e.getValue() instanceof Map) {
				result.put(e.getKey(), merge((Map<String, Object>) below, (Map<String, Object>) e.getValue()));
			} else {
				result.put(e.getKey(), e.getValue());
			}
		}
		return result;
	}

	protected abstract Map<String, Object> parse(String contents) throws InvalidConfigurationException;

	protected abstract String dump(Map<String, Object> values);
}
