package ml.eldub.miniatures;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A stand-in server in a fresh folder with the built plug-in jar in its plugins/ folder, driven by
 * console lines as in the README's start.
 */
final class Host implements AutoCloseable {
	final File dir;
	final File pluginFolder;
	private final StandInServer server;

	/**
	 * Settings are path, value pairs written to plugins/CubeMiniatures/config.yml before the start;
	 * the jar's config.yml fills in the rest. The update check is off unless a pair sets it.
	 */
	Host(Path dir, Object... settings) throws IOException {
		this.dir = dir.toFile();
		pluginFolder = new File(this.dir, "plugins/CubeMiniatures");
		pluginFolder.mkdirs();
		Files.copy(Path.of(System.getProperty("plugin.jar")), dir.resolve("plugins/CubeMiniatures.jar"));
		YamlConfiguration config = new YamlConfiguration();
		config.set("options.updateChecker", false);
		for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
		config.save(new File(pluginFolder, "config.yml"));
		server = new StandInServer(this.dir, new PrintStream(System.out, true));
		server.start();
	}

	/** Runs console lines and returns what they printed. */
	List<String> run(String... lines) {
		int from = server.server().getOutput().size();
		for (String line : lines) server.execute(line);
		List<String> output = server.server().getOutput();
		return output.subList(from, output.size());
	}

	/** Everything printed since the start. */
	List<String> output() {
		return server.server().getOutput();
	}

	Player player(String name) {
		return server.server().getPlayer(name);
	}

	/** The entities lines of the entities with this name. */
	List<String> entities(String name) {
		return run("entities").stream().filter(l -> l.contains(" \"" + name + "\" ")).toList();
	}

	YamlConfiguration pluginConfig(String name) {
		return YamlConfiguration.loadConfiguration(new File(pluginFolder, name));
	}

	YamlConfiguration data() {
		return pluginConfig("data.yml");
	}

	/** The miniature type data.yml holds for the player. */
	String storedType(String name) {
		return data().getString("players." + player(name).getUniqueId() + ".type");
	}

	/** Some line sent to the player contains the text. */
	static void assertSaid(List<String> out, String player, String text) {
		assertTrue(out.stream().anyMatch(l -> l.startsWith("[" + player + "] ") && l.contains(text)), () -> "no \"" + text + "\" to " + player + " in:\n" + String.join("\n", out));
	}

	static void assertNotSaid(List<String> out, String player, String text) {
		assertTrue(out.stream().noneMatch(l -> l.startsWith("[" + player + "] ") && l.contains(text)), () -> "\"" + text + "\" to " + player + " in:\n" + String.join("\n", out));
	}

	/** A class of the plug-in's own class loader, for calling the API as another plug-in would. */
	Class<?> pluginClass(String name) throws ClassNotFoundException {
		return server.server().getPlugins().get(0).getClass().getClassLoader().loadClass(name);
	}

	@Override
	public void close() {
		server.execute("stop");
	}
}
