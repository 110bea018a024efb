// Stand-in for the Bukkit API (not the real library): what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> yaml;

	/**
	 * Nothing is checked here, so a missing name, version or main reads as the text "null"; Bukkit
	 * rejects such a plugin.yml.
	 */
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** Each command's settings (aliases, usage, ...) by command name. */
	public Map<String, Map<?, ?>> getCommands() {
		Map<String, Map<?, ?>> commands = new LinkedHashMap<>();
		if (yaml.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yaml.get("commands")).entrySet()) {
				commands.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? (Map<?, ?>) e.getValue() : new LinkedHashMap<>());
			}
		}
		return commands;
	}

	public static List<String> aliases(Map<?, ?> command) {
		List<String> aliases = new ArrayList<>();
		Object value = command.get("aliases");
		if (value instanceof List) for (Object a : (List<?>) value) aliases.add(String.valueOf(a));
		else if (value != null) aliases.add(String.valueOf(value));
		return aliases;
	}
}
