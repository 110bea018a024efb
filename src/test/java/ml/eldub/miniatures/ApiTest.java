/*
 * Calls the plug-in's public API the way another plug-in would. The API classes are loaded through
 * the plug-in's own class loader and their static methods are invoked by reflection, so the calls
 * reach the same state the running plug-in uses. One test takes every miniature type through kill,
 * spawn and get, then remove and set, and checks that a set type brings a stand back after a quit
 * and rejoin. The other checks that a miniature spawned in a disabled world is removed on the next
 * tick.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ml.eldub.miniatures.api.CubeMiniatures, called as another plug-in calls it. */
class ApiTest {

	@Test
	void spawnEveryTypeKillRemoveSetAndGet(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// Waiting two ticks lets the delayed join handling finish before the API calls start.
			host.run("join Steve", "tick 2");
			Player steve = host.player("Steve");
			Class<?> api = host.pluginClass("ml.eldub.miniatures.api.CubeMiniatures");
			Class<?> types = host.pluginClass("ml.eldub.miniatures.api.MiniatureType");
			Method spawn = api.getMethod("spawnMiniature", Player.class, types);
			Method kill = api.getMethod("killMiniature", Player.class);
			Method get = api.getMethod("getMiniature", Player.class);
			// A player with nothing stored reads back as the string "none", not null.
			assertEquals("none", get.invoke(null, steve));
			// There are 32 types. CommandTest's WORDS has 34 rows because two types each answer to
			// two words.
			assertEquals(32, types.getEnumConstants().length);
			for (Object type : types.getEnumConstants()) {
				// Kill runs before every spawn, even the first when nothing exists, so it must be
				// harmless on an empty player. It must also clear the previous type's stand,
				// leaving exactly one stand after each spawn.
				kill.invoke(null, steve);
				assertTrue(host.entities("Steve cminiature").isEmpty(), type.toString());
				spawn.invoke(null, steve, type);
				assertEquals(1, host.entities("Steve cminiature").size(), type.toString());
				assertEquals(type.toString(), get.invoke(null, steve));
			}
			api.getMethod("removeMiniature", Player.class).invoke(null, steve);
			assertEquals("none", get.invoke(null, steve));
			// setMiniature takes the type as a string. The rejoin below checks that this stored
			// string alone brings the right stand back.
			api.getMethod("setMiniature", Player.class, String.class).invoke(null, steve, "KOALA");
			assertEquals("KOALA", get.invoke(null, steve));
			host.run("quit Steve", "join Steve", "tick 2");
			assertTrue(host.entities("Steve cminiature").get(0).contains("3696b3d610ba9e4ff18d7f7ebd8bb28b5a11e1c3ecde76f41b97bd21eaf552"), "the koala's head");
		}
	}

	@Test
	void aMiniatureInADisabledWorldIsTakenAwayOnTheNextTick(@TempDir Path dir) throws Exception {
		// The settings pair marks world_nether as disabled. Alex joins straight into that world.
		try (Host host = new Host(dir, "disabled-worlds", List.of("world_nether"))) {
			host.run("join Alex world_nether");
			Class<?> types = host.pluginClass("ml.eldub.miniatures.api.MiniatureType");
			Object doge = types.getField("DOGE").get(null);
			host.pluginClass("ml.eldub.miniatures.api.CubeMiniatures").getMethod("spawnMiniature", Player.class, types).invoke(null, host.player("Alex"), doge);
			assertEquals(1, host.entities("Alex cminiature").size());
			// The API spawn is not refused in a disabled world. A single tick is enough for the
			// stand to be taken away.
			host.run("tick");
			assertTrue(host.entities("Alex cminiature").isEmpty());
		}
	}
}
