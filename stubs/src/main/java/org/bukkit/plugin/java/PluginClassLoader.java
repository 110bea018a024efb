// Stand-in for the Bukkit API (not the real library): loads a plug-in jar, its own classes and resources first,
// and prepares each JavaPlugin it constructs.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public class PluginClassLoader extends URLClassLoader {
	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;

	public PluginClassLoader(Server server, File jar, PluginDescriptionFile description, File dataFolder) throws MalformedURLException {
		super(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Looks in the jar first and asks the parent loader only when the jar lacks the class,
		// unlike Bukkit's plug-in loader, which asks its parent first.
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return c;
		}
	}

	@Override
	public URL getResource(String name) {
		return findResource(name);
	}

	void initialize(JavaPlugin plugin) {
		plugin.init(server, description, dataFolder, this);
	}

	public JavaPlugin create() throws ReflectiveOperationException {
		return (JavaPlugin) loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}
}
