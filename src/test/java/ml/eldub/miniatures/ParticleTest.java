/*
 * Checks which particles each player is shown once a miniature spawns, by asking the host for a
 * per-player summary such as "[Steve] particles {FLAME=1}" or "particles none". The first two
 * tests run one host with a setting on, then a second host under dir.resolve("off") with it off,
 * so the two plug-in folders stay apart. The last test samples NyanCat's boots tick by tick.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Particles shown to the players near a miniature, and NyanCat's rainbow boots. */
class ParticleTest {

	@Test
	void devilShowsFlamesOnlyWithItsFlag(@TempDir Path dir) throws Exception {
		// particleOnSpawn is off, so the only flames come from the devil itself.
		try (Host host = new Host(dir, "options.particleOnSpawn", false)) {
			host.run("op Steve", "join Steve", "join Alex world_nether", "chat Steve /cm get devil", "tick 3");
			// The pattern accepts any FLAME count from 3 to 9 among other entries. Alex, in
			// world_nether, must see none.
			assertTrue(host.run("particles Steve").get(1).matches("\\[Steve\\] particles \\{.*FLAME=[3-9].*\\}"), host.output().toString());
			assertEquals("[Alex] particles none", host.run("particles Alex").get(1), "another world sees nothing");
		}
		try (Host host = new Host(dir.resolve("off"), "options.particleOnSpawn", false, "particles.devil", false, "particles.ender", false)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get devil", "tick 3");
			assertEquals("[Steve] particles none", host.run("particles Steve").get(1));
		}
	}

	@Test
	void particleOnSpawnShowsAFlameForAnyMiniature(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get doge");
			// particleOnSpawn is on by default, so even doge shows exactly one flame and nothing
			// else.
			assertEquals("[Steve] particles {FLAME=1}", host.run("particles Steve").get(1));
		}
		try (Host host = new Host(dir.resolve("off"), "options.particleOnSpawn", false)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get doge");
			assertEquals("[Steve] particles none", host.run("particles Steve").get(1));
		}
	}

	@Test
	void nyanCatsBootsChangeColour(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2", "chat Steve /cm get nyancat");
			Set<String> boots = new HashSet<>();
			// Each tick reads the last entities line, and the pattern keeps only the text between
			// "| boots " and " | hand".
			for (int tick = 0; tick < 18; tick++) {
				List<String> line = host.run("tick", "entities");
				boots.add(line.get(line.size() - 1).replaceAll(".*\\| boots (.*) \\| hand.*", "$1"));
			}
			// Eighteen ticks must show seven distinct values: the starting silver plus six
			// colours.
			assertEquals(7, boots.size(), "silver, then six colours: " + boots);
			// After ten more ticks the player must also be shown NOTE particles.
			assertTrue(host.run("tick 10", "particles Steve").get(2).contains("NOTE="));
		}
	}
}
