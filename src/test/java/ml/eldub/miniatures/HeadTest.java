/*
 * Checks the three kinds of heads.yml entry on the helmet of the spawned stand. A texture link
 * gives a textured player head that matches the icon in the menu. A NAME entry gives a head owned
 * by that player, and an ID entry gives a skull item with that damage value.
 */
package ml.eldub.miniatures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Heads from heads.yml: a texture link, a player's name or a skull data value (PetUtils.getHead). */
class HeadTest {

	@Test
	void aLinkGivesTheTexturedHeadAsInTheMenu(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get doge");
			// The expected text is the JSON that Skull.getSkull wraps around doge.value from the
			// default heads.yml, shown here in its decoded form.
			String texture = "texture {\"textures\":{\"SKIN\":{\"url\":\"" + host.pluginConfig("heads.yml").getString("doge.value") + "\"}}}";
			String line = host.entities("Steve cminiature").get(0);
			assertTrue(line.contains("| helmet SKULL_ITEM:3 " + texture + " |"), line);
			// Slot 20 opens page 1, where DOGE sits at slot 6.
			host.run("chat Steve /cm menu", "click Steve 20");
			assertTrue(StandInServer.describe(host.player("Steve").getOpenMenu().getItem(6)).endsWith(texture));
		}
	}

	@Test
	void aNameGivesThatPlayersHeadAndAnIdThatSkull(@TempDir Path dir) throws Exception {
		// The heads.yml file is written before Host starts the server, so it is already in place
		// when the plug-in first loads.
		Files.createDirectories(dir.resolve("plugins/CubeMiniatures"));
		Files.writeString(dir.resolve("plugins/CubeMiniatures/heads.yml"), "doge:\n  type: NAME\n  value: Notch\nkoala:\n  type: ID\n  value: 1\n");
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get doge");
			assertTrue(host.entities("Steve cminiature").get(0).contains("| helmet SKULL_ITEM:3 owner Notch |"));
			host.run("chat Steve /cm get koala");
			// With type ID and value 1, the helmet is SKULL_ITEM:1 with no texture and no owner.
			assertTrue(host.entities("Steve cminiature").get(0).contains("| helmet SKULL_ITEM:1 |"));
		}
	}
}
