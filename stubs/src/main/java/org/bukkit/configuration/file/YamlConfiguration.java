// Stand-in for the Bukkit API (not the real library): a FileConfiguration read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration when the file is missing or broken (the error is printed). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	@Override
	protected Map<String, Object> parse(String contents) throws InvalidConfigurationException {
		try {
			Object data = new Yaml().load(contents);
			if (data != null && !(data instanceof Map)) throw new InvalidConfigurationException("Top level is not a map.", null);
			return section((Map<?, ?>) data);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
		}
	}

	/** Keys become strings, as paths are strings. */
	private static Map<String, Object> section(Map<?, ?> data) {
		if (data == null) return null;
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : data.entrySet()) {
			Object value = e.getValue() instanceof Map ? section((Map<?, ?>) e.getValue()) : e.getValue();
			result.put(String.valueOf(e.getKey()), value);
		}
		return result;
	}

	@Override
	protected String dump(Map<String, Object> values) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return values.isEmpty() ? "" : new Yaml(options).dump(values);
	}
}
