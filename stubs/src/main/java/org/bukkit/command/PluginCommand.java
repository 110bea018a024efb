// Stand-in for the Bukkit API (not the real library): a command declared in plugin.yml, with its aliases and usage.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private final List<String> aliases;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases, String usage, JavaPlugin plugin) {
		super(name);
		this.aliases = aliases;
		this.usage = usage;
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public boolean matches(String label) {
		return getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}

	/** Runs the executor; when it returns false, the usage from plugin.yml (if any) is sent. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			if (usage != null && !usage.isEmpty()) sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
