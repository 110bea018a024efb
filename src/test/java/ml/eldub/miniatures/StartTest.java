/*
 * Tests the plug-in's enable and disable as the host loads it. It covers the files and defaults
 * written on enable, the help pointer for both command names, respawning of miniatures saved in an
 * existing data.yml, the disabled-worlds setting, and removal of miniatures when the host closes.
 */
package ml.eldub.miniatures;

import static ml.eldub.miniatures.Host.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Main.onEnable and onDisable, as the stand-in server loads the plug-in from plugins/. */
class StartTest {

	@Test
	void enableWritesTheFilesAndAJoiningPlayerGetsTheHelpPointer(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// The logged output doubles as the failure message, so a failed start shows what was
			// printed.
			assertTrue(host.output().contains("[CubeMiniatures] Plugin enabled correctly"), host.output().toString());
			// All four files must exist in the plug-in folder after the first enable.
			for (String name : new String[] { "config.yml", "data.yml", "heads.yml", "menu.yml" }) {
				assertTrue(new File(host.pluginFolder, name).isFile(), name);
			}
			// Defaults read back from config.yml: the newer sound name, and the prefix written
			// with & colour codes.
			assertEquals("BLOCK_ANVIL_USE", host.pluginConfig("config.yml").getString("options.noPermSound"));
			assertEquals("&8[&bMiniatures&8]", host.pluginConfig("config.yml").getString("messages.general.prefix"));
			// The node alone is enough for /cm, and the reply shows the & codes turned into §
			// codes.
			List<String> out = host.run("join Steve", "perm Steve cubeminiatures.use", "chat Steve /cm");
			assertTrue(out.contains("[Steve] §8[§bMiniatures§8] §6Type §e/cm help §6for help."), String.join("\n", out));
			assertSaid(host.run("chat Steve /cubeminiatures"), "Steve", "for help.");
		}
	}

	@Test
	void enableKeepsAnExistingDataFileAndRespawnsOnlinePlayersMiniaturesDisableRemovesThem(@TempDir Path dir) throws Exception {
		// data.yml exists before the host starts, so enable must keep its entry rather than write
		// a fresh default.
		Files.createDirectories(dir.resolve("plugins/CubeMiniatures"));
		// The same name-based id that uuid in MySQLTest builds, so the saved entry belongs to the
		// joining Alex.
		String alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()).toString();
		Files.writeString(dir.resolve("plugins/CubeMiniatures/data.yml"), "players:\n  " + alex + ":\n    pet: true\n    type: PANDA\n    owner: Alex\n");
		try (Host host = new Host(dir, "disabled-worlds", List.of("world_nether"))) {
			// Alex's saved miniature spawns on join. Steve gets doge, then moves into
			// world_nether, which disabled-worlds lists.
			host.run("join Alex", "op Steve", "join Steve", "tick 2", "chat Steve /cm get doge", "world Steve world_nether", "op Alex");
			assertEquals(1, host.entities("Alex cminiature").size());
			// After reload Alex still has exactly one miniature, and Steve, in a disabled world,
			// has none.
			host.run("reload");
			assertEquals(1, host.entities("Alex cminiature").size());
			assertTrue(host.entities("Steve cminiature").isEmpty(), "not in a disabled world");
			assertSaid(host.run("chat Alex /cm get doge"), "Alex", "has been spawned");
			// Closing here, inside the try, lets the test check that disable removed Alex's
			// miniature.
			host.close();
			assertTrue(host.entities("Alex cminiature").isEmpty());
		}
	}
}
