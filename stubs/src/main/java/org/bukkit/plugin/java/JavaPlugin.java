// Stand-in for the Bukkit API (not the real library): a plug-in with its data folder, config.yml and commands.
// As on a server, everything is prepared before the subclass's own fields are set, so getConfig answers in its constructor.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private PluginClassLoader loader;
	private FileConfiguration config;
	private boolean enabled;

	protected JavaPlugin() {
		((PluginClassLoader) getClass().getClassLoader()).initialize(this);
	}

	void init(Server server, PluginDescriptionFile description, File dataFolder, PluginClassLoader loader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(this, name);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** config.yml from the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			YamlConfiguration defaultConfig = new YamlConfiguration();
			try (InputStream in = defaults) {
				defaultConfig.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
			}
			config.setDefaults(defaultConfig);
		}
	}

	/** A file of the plug-in's jar, or null. */
	public InputStream getResource(String path) {
		try {
			URL url = loader.getResource(path);
			if (url == null) return null;
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			server.log("Could not save config.yml: " + e);
		}
	}

	/** Copies a file of the jar into the data folder; an existing file is kept unless replace is true. */
	public void saveResource(String path, boolean replace) {
		if (loader.getResource(path) == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
		File out = new File(dataFolder, path);
		if (out.exists() && !replace) {
			server.log("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
			return;
		}
		out.getParentFile().mkdirs();
		try (InputStream in = getResource(path)) {
			Files.write(out.toPath(), in.readAllBytes());
		} catch (IOException e) {
			server.log("Could not save " + out.getName() + " to " + out + ": " + e);
		}
	}
}
