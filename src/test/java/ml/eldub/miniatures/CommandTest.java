/*
 * Types /cm lines as chat from players and checks the replies, sounds, stands and data.yml records
 * that result. Each test builds its own server in a temporary folder. Permissions come from "op"
 * or single "perm" lines, and config overrides come from Host's path, value pairs. The tests cover
 * the permission refusal and its optional sound, get for every word, refusals for disabled worlds,
 * disabled types and repeats, info, remove, help, menu, console use and a reload of config.yml,
 * heads.yml and menu.yml.
 */
package ml.eldub.miniatures;

import static ml.eldub.miniatures.Host.assertNotSaid;
import static ml.eldub.miniatures.Host.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /cubeminiatures and its subcommands, as players type them. */
class CommandTest {

	/** Each word of /cm get and the type it stores. */
	static final String[][] WORDS = { { "pikachu", "PIKACHU" }, { "panda", "PANDA" }, { "zombie", "ZOMBIE" }, { "koala", "KOALA" },
			{ "ender", "ENDERMAN" }, { "jake", "JAKETHEDOG" }, { "creeper", "CREEPER" },
			{ "teddy", "TEDDYBEAR" }, { "sheep", "SHEEP" }, { "astronaut", "ASTRONAUT" },
			{ "dragon", "DRAGON" }, { "penguin", "PENGUIN" }, { "alien", "ALIEN" }, { "ghost", "GHOST" }, { "devil", "DEVIL" },
			{ "grimreaper", "GRIMREAPER" }, { "robot", "ROBOT" }, { "irongolem", "IRONGOLEM" }, { "witch", "WITCH" },
			{ "doge", "DOGE" }, { "mrhappy", "MRHAPPY" }, { "dracula", "DRACULA" }, { "swampmonster", "SWAMPMONSTER" },
			{ "scarecrow", "SCARECROW" }, { "clown", "CLOWN" }, { "kiss", "KISS" }, { "cupid", "CUPID" }, { "parrot", "PARROT" },
			{ "rabbit", "RABBIT" }, { "nyancat", "NYANCAT" }, { "bb8", "BB8" }, { "minime", "MINIME" }, { "jakethedog", "JAKETHEDOG" },
			{ "teddybear", "TEDDYBEAR" } };

	@Test
	void bareCommandRefusesWithoutPermissionWithTheSoundWhenEnabled(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			List<String> out = host.run("join Steve", "chat Steve /cm");
			assertTrue(out.contains("[Steve] §cSorry Steve, you do not have permission to do that."), String.join("\n", out));
			// The sound line shows the refusal sound played at volume 10 and pitch 1.
			assertTrue(out.contains("[Steve] sound BLOCK_ANVIL_USE volume 10.0 pitch 1.0"), String.join("\n", out));
		}
		// The second server uses a subfolder because Host copies the jar into dir/plugins, and
		// Files.copy without REPLACE_EXISTING throws when that file already exists.
		try (Host host = new Host(dir.resolve("quiet"), "options.noPermSoundEnabled", false)) {
			List<String> out = host.run("join Steve", "chat Steve /cm");
			assertSaid(out, "Steve", "do not have permission");
			// With noPermSoundEnabled false, the refusal text still arrives but no sound line
			// does.
			assertNotSaid(out, "Steve", "sound");
		}
	}

	@Test
	void getSpawnsEveryMiniatureReplacingTheCurrentOne(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// Op grants every permission, so every word of WORDS passes the permission check.
			host.run("op Steve", "join Steve", "tick 2");
			// The rows include aliases: jake and jakethedog both store JAKETHEDOG, and teddy and
			// teddybear both store TEDDYBEAR.
			for (String[] word : WORDS) {
				List<String> out = host.run("chat Steve /cm get " + word[0]);
				assertSaid(out, "Steve", "miniature has been spawned.");
				assertEquals(word[1], host.storedType("Steve"), word[0]);
				assertEquals(1, host.entities("Steve cminiature").size(), word[0]);
				// Only bb8 adds a second stand named "<player> cminiature body". The word after
				// bb8 is minime, which expects zero body stands, so replacing a bb8 must also
				// remove its body.
				assertEquals(word[0].equals("bb8") ? 1 : 0, host.entities("Steve cminiature body").size(), word[0]);
			}
		}
	}

	@Test
	void getRefusesInADisabledWorldWithoutPermissionTwiceAndWhenDisabled(@TempDir Path dir) throws Exception {
		// Two overrides apply: world_nether is disabled, and the ghost miniature is switched off
		// through enabled_miniatures.ghost.
		try (Host host = new Host(dir, "disabled-worlds", List.of("world_nether"), "enabled_miniatures.ghost", false)) {
			// Alex is op but stands in the disabled world. Steve is not op and holds only the doge
			// and ghost use permissions.
			host.run("join Steve", "join Alex world_nether", "op Alex", "perm Steve cubeminiatures.use.doge", "perm Steve cubeminiatures.use.ghost");
			assertSaid(host.run("chat Alex /cm get doge"), "Alex", "Miniatures are disabled in this world.");
			assertSaid(host.run("chat Steve /cm get koala"), "Steve", "do not have permission");
			// Steve has the ghost permission, so this message comes from the disabled switch, not
			// from a missing permission.
			assertSaid(host.run("chat Steve /cm get ghost"), "Steve", "§fGhost §cminiature is disabled.");
			assertSaid(host.run("chat Steve /cm get doge"), "Steve", "has been spawned");
			// A second get of the type already owned is refused and spawns nothing, so exactly one
			// stand remains.
			List<String> out = host.run("chat Steve /cm get doge");
			assertSaid(out, "Steve", "You already have this miniature.");
			assertNotSaid(out, "Steve", "has been spawned");
			assertEquals(1, host.entities("Steve cminiature").size());
			// Alex's refused get in the disabled world left no stand behind.
			assertTrue(host.entities("Alex cminiature").isEmpty());
		}
	}

	@Test
	void infoShowsAnOnlinePlayersMiniatureOrSaysWhyNot(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "join Alex", "chat Steve /cm get doge");
			// The partial name "Stev" is enough for info to find the online player Steve.
			List<String> out = host.run("chat Steve /cm info Stev");
			assertSaid(out, "Steve", "Miniature of §eSteve§7:");
			assertSaid(out, "Steve", "Type: §eDOGE");
			// The date line is the current day formatted as two-digit day, two-digit month and
			// four-digit year, separated by dashes.
			assertSaid(out, "Steve", "Date: §e" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
			// An online player without a miniature gets a different reply than a name with no
			// online player.
			assertSaid(host.run("chat Steve /cm info Alex"), "Steve", "That player has no miniature.");
			assertSaid(host.run("chat Steve /cm info Herobrine"), "Steve", "That player is not online.");
		}
	}

	@Test
	void removeTakesTheMiniatureAndTheRecord(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// bb8 is chosen because it has a body stand, so remove is checked to take away both
			// stands.
			host.run("op Steve", "join Steve", "chat Steve /cm get bb8");
			assertSaid(host.run("chat Steve /cm remove"), "Steve", "Your miniature has been removed.");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			assertTrue(host.entities("Steve cminiature body").isEmpty());
			// Remove clears the record as well as the stands: the pet flag becomes false and the
			// stored type becomes "none".
			assertFalse(host.data().getBoolean("players." + host.player("Steve").getUniqueId() + ".pet"));
			assertEquals("none", host.storedType("Steve"));
			// A second remove finds nothing and gives the no-miniature reply.
			assertSaid(host.run("chat Steve /cm remove"), "Steve", "You do not have a miniature.");
		}
	}

	@Test
	void helpMenuAndConsole(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			// Steve holds only the help and menu permissions, not op.
			host.run("join Steve", "perm Steve cubeminiatures.help", "perm Steve cubeminiatures.menu");
			List<String> out = host.run("chat Steve /cubeminiatures help");
			for (String line : new String[] { "/cm get", "/cm info", "/cm remove", "/cm reload", "/cm menu" }) assertSaid(out, "Steve", line);
			host.run("chat Steve /cm menu");
			assertEquals("§8Miniatures", host.player("Steve").getOpenMenu().getName());
			// A line without "chat" runs from the console, which is refused even for help.
			assertTrue(host.run("cm help").contains("ERROR: This command is only executable for players."));
		}
	}

	@Test
	void reloadRereadsConfigHeadsAndMenu(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve");
			// The three files are edited on disk after the server has started, so only the reload
			// can make the changes show.
			File config = new File(host.pluginFolder, "config.yml");
			Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("You do not have a miniature.", "Nothing to remove."));
			// heads.yml is replaced outright with a single entry, turning doge's head into a head
			// owned by a named player.
			Files.writeString(new File(host.pluginFolder, "heads.yml").toPath(), "doge:\n  type: NAME\n  value: Notch\n");
			File menu = new File(host.pluginFolder, "menu.yml");
			// The match includes the closing quote, so only the main menu's exact title changes
			// and the page titles that start the same way stay as they are.
			Files.writeString(menu.toPath(), Files.readString(menu.toPath()).replace("&8Miniatures\"", "&8Pets\""));
			assertSaid(host.run("chat Steve /cm reload"), "Steve", "Config reloaded correctly.");
			// The edited message proves that config.yml was read again.
			assertSaid(host.run("chat Steve /cm remove"), "Steve", "Nothing to remove.");
			host.run("chat Steve /cm get doge");
			assertTrue(host.entities("Steve cminiature").get(0).contains("helmet SKULL_ITEM:3 owner Notch"), host.entities("Steve cminiature").get(0));
			host.run("chat Steve /cm menu");
			assertEquals("§8Pets", host.player("Steve").getOpenMenu().getName());
		}
	}
}
