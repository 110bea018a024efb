/*
 * Checks a miniature's stand and what happens to it over its life. It tests the stand's equipment,
 * position and bobbing, that it follows its owner, that replacing or removing it leaves no task
 * scheduled, and that it cannot be damaged or manipulated. It also covers how joins, deaths,
 * respawns, world changes and the join item in hotbar slot 4 bring the stand back or take it away.
 */
package ml.eldub.miniatures;

import static ml.eldub.miniatures.Host.assertNotSaid;
import static ml.eldub.miniatures.Host.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** A miniature's look and life, and what players' joins, deaths, world changes and the join item do to it. */
class MiniatureTest {

	/**
	 * Returns the location of the first entity with that exact name in Steve's world, or null when
	 * there is none.
	 */
	private static Location stand(Host host, String name) {
		for (Entity e : host.player("Steve").getWorld().getEntities()) if (e.getName().equals(name)) return e.getLocation();
		return null;
	}

	@Test
	void aMiniatureIsASmallDressedStandThatFollowsAndBobs(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2", "chat Steve /cm get devil");
			String line = host.entities("Steve cminiature").get(0);
			// The line fixes the position at 1.50,64.70,1.70 and the small, visible form, so
			// changing where or how the stand spawns changes this expected text.
			assertTrue(line.startsWith("ARMOR_STAND \"Steve cminiature\" world 1.50,64.70,1.70 visible small | helmet SKULL_ITEM:3 texture"), line);
			// The devil wears red leather on the chest, legs and feet and holds flint and steel.
			assertTrue(line.endsWith("| chestplate LEATHER_CHESTPLATE colour #FF0000 | leggings LEATHER_LEGGINGS colour #FF0000 | boots LEATHER_BOOTS colour #FF0000 | hand FLINT_AND_STEEL"), line);
			Set<Double> heights = new TreeSet<>();
			// The Y position is sampled over 24 ticks and rounded to tenths. More than two
			// distinct heights shows that the stand moves up and down rather than jumping between
			// two values.
			for (int tick = 0; tick < 24; tick++) {
				host.run("tick");
				heights.add(Math.round(stand(host, "Steve cminiature").getY() * 10) / 10.0);
			}
			assertTrue(heights.size() > 2, "bobs: " + heights);
			host.run("move Steve 20 64 0", "tick 40");
			// Forty ticks after Steve moves 20 blocks away, the stand must be within 2 blocks of
			// him, which is a squared distance under 4.
			assertTrue(stand(host, "Steve cminiature").distanceSquared(host.player("Steve").getLocation()) < 4, stand(host, "Steve cminiature").toString());
		}
		// With hand_item.devil false, the hand shows "-", meaning empty.
		try (Host host = new Host(dir.resolve("empty-handed"), "hand_item.devil", false)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get devil");
			assertTrue(host.entities("Steve cminiature").get(0).endsWith("| hand -"));
		}
	}

	@Test
	void aReplacedOrRemovedMiniatureLeavesNoTaskRunning(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2");
			// The pending task count is taken before any miniature exists. After four
			// replacements, a remove and 40 ticks it must be the same again, so each replaced or
			// removed stand's task has ended.
			int idle = Bukkit.getServer().getScheduler().getPendingTasks().size();
			for (String miniature : new String[] { "devil", "nyancat", "minime", "bb8" }) host.run("chat Steve /cm get " + miniature, "tick");
			host.run("chat Steve /cm remove", "tick 40");
			assertEquals(idle, Bukkit.getServer().getScheduler().getPendingTasks().size());
		}
	}

	@Test
	void aMiniatureCannotBeHurtOrRobbedAndTellsWhoseItIs(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// Alex holds the rightclick permission. Notch joins with no permissions.
			host.run("op Steve", "join Steve", "join Alex", "join Notch", "perm Alex cubeminiatures.rightclick", "chat Steve /cm get doge");
			// The hit is cancelled and the stand is still there.
			assertTrue(host.run("hit Steve cminiature").contains("(EntityDamageEvent cancelled)"));
			assertEquals(1, host.entities("Steve cminiature").size());
			// The owner's touch is cancelled and answered with an "is your" message.
			List<String> out = host.run("touch Steve Steve cminiature");
			assertTrue(out.contains("(PlayerArmorStandManipulateEvent cancelled)"));
			assertSaid(out, "Steve", "This is your §eDOGE §7miniature.");
			// Another player with the permission is told who owns the stand, and is not told it is
			// theirs.
			out = host.run("touch Alex Steve cminiature");
			assertSaid(out, "Alex", "This §eDOGE §7miniature belongs to §eSteve§7.");
			assertNotSaid(out, "Alex", "This is your");
			// A player without the permission has the touch cancelled and is sent no miniature
			// message.
			out = host.run("touch Notch Steve cminiature");
			assertTrue(out.contains("(PlayerArmorStandManipulateEvent cancelled)"));
			assertNotSaid(out, "Notch", "miniature");
		}
	}

	@Test
	void joinBringsTheStoredMiniatureBackAfterTwoTicksWithTheJoinItem(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			List<String> out = host.run("op Steve", "join Steve", "tick 2");
			// A join with nothing stored must not make the delayed join task throw.
			assertTrue(out.stream().noneMatch(l -> l.contains("generated an exception")), String.join("\n", out));
			host.run("chat Steve /cm get doge", "quit Steve");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			// After one tick there is still no stand; it appears on the second, so a join spawns
			// the stored miniature two ticks later.
			host.run("join Steve", "tick");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			host.run("tick");
			assertEquals(1, host.entities("Steve cminiature").size());
			ItemStack item = host.player("Steve").getInventory().getItem(4);
			assertEquals("CHEST name \"§6Miniatures Menu §7(Right click)\" lore [§7Right click to open the miniatures menu]", StandInServer.describe(item));
		}
	}

	@Test
	void deathRespawnAndWorldChange(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir, "disabled-worlds", List.of("world_nether"))) {
			host.run("op Steve", "join Steve", "tick 2", "chat Steve /cm get doge", "die Steve");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			// A respawn brings the stand back with the same two-tick delay as a join.
			host.run("respawn Steve", "tick");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			host.run("tick");
			assertEquals(1, host.entities("Steve cminiature").size());
			host.run("world Steve world_nether", "tick 2");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			// The join item is cleared so the return below must give it back.
			host.player("Steve").getInventory().setItem(4, null);
			// Coming back into an enabled world spawns the stand with no tick needed and puts the
			// join item back in slot 4.
			host.run("world Steve world");
			assertEquals(1, host.entities("Steve cminiature").size());
			assertNotNull(host.player("Steve").getInventory().getItem(4));
		}
	}

	@Test
	void theJoinItemOpensItsMenuComesBackWhenDroppedAndStaysPut(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("join Steve", "hold Steve 4");
			// Using the held join item is cancelled and opens the main menu by default.
			assertTrue(host.run("use Steve").contains("(PlayerInteractEvent cancelled)"));
			assertEquals("§8Miniatures", host.player("Steve").getOpenMenu().getName());
			File config = new File(host.pluginFolder, "config.yml");
			String[][] choices = { { "page1", "§8Miniatures - Page 1" }, { "page2", "§8Miniatures - Page 2" }, { "special", "§8Special Miniatures" } };
			for (String[] choice : choices) {
				// The pattern replaces only the word after "openmenu:". After each reload, the
				// same item opens that menu instead.
				Files.writeString(config.toPath(), Files.readString(config.toPath()).replaceFirst("openmenu: \\w+", "openmenu: " + choice[0]));
				// Op is granted here because Steve joined without it and reload needs permission.
				host.run("op Steve", "chat Steve /cm reload", "use Steve");
				assertEquals(choice[1], host.player("Steve").getOpenMenu().getName());
			}
			host.run("chat Steve /cm menu", "drop Steve");
			// Dropping with a menu open leaves the join item in slot 4 and no item entity in the
			// world.
			assertEquals(1, host.player("Steve").getInventory().getItem(4).getAmount());
			assertTrue(host.entities("Item").isEmpty(), "the dropped one is gone");
			assertTrue(host.run("click Steve 49").contains("(InventoryClickEvent cancelled)"));
		}
	}
}
