// Stand-in for a Minecraft server and the Bukkit Server API (not the real thing): two worlds, the online players,
// ops and permissions, the plug-ins in plugins/ with their commands, the event bus, the scheduler and the console log.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final List<String> output = new ArrayList<>();
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"));
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	public Server(File root, PrintStream out) {
		this.pluginsFolder = new File(root, "plugins");
		this.out = out;
		Bukkit.setServer(this);
	}

	public String getVersion() {
		return "git-StandIn (MC: 1.12.2)";
	}

	/** Prints a console line; every line is kept for whoever drives the server. */
	public synchronized void log(String line) {
		output.add(line);
		out.println(line);
	}

	public synchronized List<String> getOutput() {
		return new ArrayList<>(output);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/** The exact name, else the one online player whose name starts with it (ignoring case). */
	public Player getPlayer(String name) {
		for (Player p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
		List<Player> found = players.values().stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).toList();
		// Several prefix matches give null here, unlike Bukkit servers, which pick the match
		// closest in length to the given name.
		return found.size() == 1 ? found.get(0) : null;
	}

	public Player addPlayer(String name, World world) {
		Player player = new Player(this, name, world.getSpawnLocation());
		players.put(name, player);
		world.addEntity(player);
		return player;
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
		player.getWorld().removeEntity(player);
	}

	public void setOp(String name) {
		ops.add(name);
	}

	public void addPermission(String name, String node) {
		permissions.computeIfAbsent(name, k -> new HashSet<>()).add(node);
	}

	/** An op has every permission; others only the nodes given to them. */
	public boolean hasPermission(String name, String node) {
		// Ops get every node here, while on Bukkit a permission whose default is false is not
		// given to ops.
		return ops.contains(name) || permissions.getOrDefault(name, Set.of()).contains(node);
	}

	public Inventory createInventory(Object owner, int size, String title) {
		// The owner is ignored here, whereas Bukkit keeps it as the inventory's holder.
		return new Inventory(size, title);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins);
	}

	/** Loads every jar in plugins/ by its plugin.yml, then enables each plug-in. */
	public void loadPlugins() {
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) return;
		for (File jar : jars) {
			try {
				PluginDescriptionFile description;
				try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
					description = new PluginDescriptionFile(in);
				}
				log("[" + description.getName() + "] Loading " + description.getName() + " v" + description.getVersion());
				JavaPlugin plugin = new PluginClassLoader(this, jar, description, new File(pluginsFolder, description.getName())).create();
				for (Map.Entry<String, Map<?, ?>> c : description.getCommands().entrySet()) {
					Object usage = c.getValue().get("usage");
					commands.add(new PluginCommand(c.getKey(), PluginDescriptionFile.aliases(c.getValue()), usage == null ? null : usage.toString(), plugin));
				}
				plugins.add(plugin);
			} catch (Throwable e) {
				log("Could not load '" + jar + "' in folder '" + pluginsFolder + "'");
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : getPlugins()) {
			log("[" + plugin.getDescription().getName() + "] Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.setEnabled(true);
			} catch (Throwable e) {
				log("Error occurred while enabling " + plugin.getDescription().getName() + " (Is it up to date?)");
				e.printStackTrace();
				disablePlugin(plugin);
			}
		}
	}

	/** Calls onDisable, then drops the plug-in's tasks, listeners and commands. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			log("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.setEnabled(false);
			} catch (Throwable e) {
				log("Error occurred while disabling " + plugin.getDescription().getName());
				e.printStackTrace();
			}
		}
		scheduler.cancelTasks(plugin);
		pluginManager.unregisterAll(plugin);
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : getPlugins()) disablePlugin(plugin);
		plugins.clear();
		commands.clear();
	}

	public PluginCommand getPluginCommand(JavaPlugin plugin, String name) {
		return commands.stream().filter(c -> c.getPlugin() == plugin && c.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/** Runs a command line (without its /) as the sender; its words are split on spaces. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String label = words[0];
		PluginCommand command = commands.stream().filter(c -> c.matches(label) && c.getPlugin().isEnabled()).findFirst().orElse(null);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		try {
			command.execute(sender, label, args);
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
		return true;
	}
}
