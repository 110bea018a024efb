/*
 * Opens the chest menus with /cm menu and drives them with "click <player> <slot>" lines, checking
 * titles, lores, spawns and removals. In the main menu, slot 20 opens page 1 and slot 24 opens the
 * special menu. Page 1 opens page 2 at slot 44, page 2 goes back at 36, and each submenu returns
 * to the main menu at 40. Every menu removes the miniature at 39 and holds the information item at
 * 41. The two helpers read Steve's open inventory.
 */
package ml.eldub.miniatures;

import static ml.eldub.miniatures.Host.assertSaid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The four chest menus, clicked as players click them. */
class MenuTest {

	/**
	 * These are page 1's types in slot order from slot 0, so its 27 entries fill slots 0 to 26.
	 * Adding page 2's three and the special menu's two gives the 32 types.
	 */
	static final String[] PAGE1 = { "ALIEN", "ASTRONAUT", "CLOWN", "CREEPER", "CUPID", "DEVIL", "DOGE", "DRACULA", "DRAGON", "ENDERMAN", "GHOST",
			"GRIMREAPER", "IRONGOLEM", "JAKETHEDOG", "KISS", "KOALA", "MRHAPPY", "PANDA", "PENGUIN", "PIKACHU", "ROBOT", "SCARECROW", "SHEEP",
			"SWAMPMONSTER", "TEDDYBEAR", "WITCH", "ZOMBIE" };

	/**
	 * Returns null when no menu is open, so tests can check that a click closed the menu.
	 */
	private static String menu(Host host) {
		return host.player("Steve").getOpenMenu() == null ? null : host.player("Steve").getOpenMenu().getName();
	}

	/**
	 * Expects a menu to be open; with none, getOpenMenu is null and the call fails.
	 */
	private static ItemStack item(Host host, int slot) {
		return host.player("Steve").getOpenMenu().getItem(slot);
	}

	@Test
	void mainMenuOpensThePagesRemovesInformsAndCloses(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "chat Steve /cm get doge", "chat Steve /cm menu");
			// The information item in slot 41 shows the player and the current type.
			assertEquals("§eInformation", item(host, 41).getItemMeta().getDisplayName());
			assertEquals(List.of("§7Player: §eSteve", "§7Miniature: §eDOGE"), item(host, 41).getItemMeta().getLore());
			// Every menu click is cancelled, so items cannot be taken out.
			assertTrue(host.run("click Steve 20").contains("(InventoryClickEvent cancelled)"));
			assertEquals("§8Miniatures - Page 1", menu(host));
			host.run("click Steve 40", "click Steve 24");
			assertEquals("§8Special Miniatures", menu(host));
			host.run("click Steve 40");
			assertEquals("§8Miniatures", menu(host));
			// By default the information item sends a message and closes the menu.
			assertSaid(host.run("click Steve 41"), "Steve", "Pick a miniature in this menu");
			assertNull(menu(host));
			host.run("chat Steve /cm menu");
			assertSaid(host.run("click Steve 39"), "Steve", "Your miniature has been removed.");
			assertTrue(host.entities("Steve cminiature").isEmpty());
			// With no miniature left, slot 40 of the main menu closes the menu.
			host.run("chat Steve /cm menu", "click Steve 40");
			assertNull(menu(host));
		}
	}

	@Test
	void infoItemRunsTheCommandOrDoesNothing(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve");
			File menu = new File(host.pluginFolder, "menu.yml");
			String yml = Files.readString(menu.toPath());
			// Every MESSAGE action becomes COMMAND. The first "value:" line becomes /cm help, and
			// since "." does not match a newline, only the rest of that line is replaced.
			Files.writeString(menu.toPath(), yml.replace("action: MESSAGE", "action: COMMAND").replaceFirst("value: .*", "value: /cm help"));
			host.run("chat Steve /cm reload", "chat Steve /cm menu");
			assertSaid(host.run("click Steve 41"), "Steve", "/cm get §e<miniature>");
			// This is built from the unedited text, so only the action changes to NONE and the
			// value stays as shipped.
			Files.writeString(menu.toPath(), yml.replace("action: MESSAGE", "action: NONE"));
			host.run("chat Steve /cm reload", "chat Steve /cm menu");
			List<String> out = host.run("click Steve 41");
			// With NONE, the click prints nothing but its echo and the cancel, and the menu stays
			// open.
			assertEquals(List.of("> click Steve 41", "(InventoryClickEvent cancelled)"), out);
			assertEquals("§8Miniatures", menu(host));
		}
	}

	@Test
	void pageOneSpawnsEachMiniatureAndNavigates(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2");
			// Each round reopens page 1 and clicks the next slot, which must store PAGE1 at that
			// index.
			for (int slot = 0; slot < PAGE1.length; slot++) {
				host.run("chat Steve /cm menu", "click Steve 20");
				assertSaid(host.run("click Steve " + slot), "Steve", "has been spawned");
				assertEquals(PAGE1[slot], host.storedType("Steve"));
				assertEquals(1, host.entities("Steve cminiature").size());
			}
			host.run("chat Steve /cm menu", "click Steve 20");
			// The loop ended on ZOMBIE at slot 26, so clicking it again is refused.
			assertSaid(host.run("click Steve 26"), "Steve", "You already have this miniature.");
			host.run("chat Steve /cm menu", "click Steve 20", "click Steve 44");
			assertEquals("§8Miniatures - Page 2", menu(host));
			// Slot 36 goes back to page 1, and slot 40 there goes to the main menu.
			host.run("click Steve 36", "click Steve 40");
			assertEquals("§8Miniatures", menu(host));
			host.run("click Steve 20");
			assertSaid(host.run("click Steve 41"), "Steve", "Pick a miniature");
			host.run("chat Steve /cm menu", "click Steve 20");
			assertSaid(host.run("click Steve 39"), "Steve", "Your miniature has been removed.");
		}
	}

	@Test
	void pageOneLoresAndRefusals(@TempDir Path dir) throws Exception {
		// Doge is switched off. Steve is not op and holds only the menu permission and two use
		// permissions.
		try (Host host = new Host(dir, "enabled_miniatures.doge", false)) {
			host.run("join Steve", "perm Steve cubeminiatures.menu", "perm Steve cubeminiatures.use.jakethedog", "perm Steve cubeminiatures.use.doge",
					"chat Steve /cm menu", "click Steve 20");
			// Slot 7 is DRACULA, which Steve has no permission for, so it shows Locked. Slot 13 is
			// JAKETHEDOG, which he may use, so it shows Unlocked.
			assertEquals(List.of("§7Wants a tiny bite", "", "§cLocked"), item(host, 7).getItemMeta().getLore());
			assertEquals(List.of("§7A magical dog", "", "§aUnlocked"), item(host, 13).getItemMeta().getLore());
			// Slot 6 is DOGE. It is left empty while DRACULA stays at 7, so a disabled type leaves
			// a gap instead of shifting the later items.
			assertNull(item(host, 6), "a disabled miniature is left out");
			// Slot 0 is ALIEN, for which Steve has no permission.
			assertSaid(host.run("click Steve 0"), "Steve", "do not have permission");
			host.run("chat Steve /cm menu", "click Steve 20");
			assertSaid(host.run("click Steve 13"), "Steve", "has been spawned");
			assertEquals("JAKETHEDOG", host.storedType("Steve"));
		}
	}

	@Test
	void pageTwoSpawnsItsThreeAndNavigates(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2");
			// Page 2 holds its three types at slots 20, 22 and 24.
			int[] slots = { 20, 22, 24 };
			String[] types = { "PARROT", "RABBIT", "NYANCAT" };
			for (int i = 0; i < slots.length; i++) {
				host.run("chat Steve /cm menu", "click Steve 20", "click Steve 44");
				assertSaid(host.run("click Steve " + slots[i]), "Steve", "has been spawned");
				assertEquals(types[i], host.storedType("Steve"));
			}
			host.run("chat Steve /cm menu", "click Steve 20", "click Steve 44", "click Steve 36");
			assertEquals("§8Miniatures - Page 1", menu(host));
			// From page 1, slot 44 leads to page 2 and slot 40 there leads to the main menu.
			host.run("click Steve 44", "click Steve 40");
			assertEquals("§8Miniatures", menu(host));
			host.run("click Steve 20", "click Steve 44");
			assertSaid(host.run("click Steve 41"), "Steve", "Pick a miniature");
			host.run("chat Steve /cm menu", "click Steve 20", "click Steve 44");
			assertSaid(host.run("click Steve 39"), "Steve", "Your miniature has been removed.");
		}
	}

	@Test
	void specialMenuSpawnsBb8AndMiniMe(@TempDir Path dir) throws Exception {
		try (Host host = new Host(dir)) {
			host.run("op Steve", "join Steve", "tick 2", "chat Steve /cm menu", "click Steve 24");
			// The special menu's slot 23 holds a head owned by the viewing player.
			assertEquals("Steve", ((SkullMeta) item(host, 23).getItemMeta()).getOwner());
			assertSaid(host.run("click Steve 21"), "Steve", "has been spawned");
			// The slot 21 type puts an invisible main stand over a body stand that wears a
			// textured head.
			assertTrue(host.entities("Steve cminiature").get(0).contains("invisible"));
			assertTrue(host.entities("Steve cminiature body").get(0).contains("texture {\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/b787dc"));
			host.run("chat Steve /cm menu", "click Steve 24");
			assertSaid(host.run("click Steve 23"), "Steve", "has been spawned");
			// The slot 23 type wears the owner's own head, and spawning it removed the previous
			// body stand.
			assertTrue(host.entities("Steve cminiature").get(0).contains("helmet SKULL_ITEM:3 owner Steve"));
			assertTrue(host.entities("Steve cminiature body").isEmpty());
			host.run("chat Steve /cm menu", "click Steve 24", "click Steve 40");
			assertEquals("§8Miniatures", menu(host));
			host.run("click Steve 24");
			assertSaid(host.run("click Steve 41"), "Steve", "Pick a miniature");
			host.run("chat Steve /cm menu", "click Steve 24");
			assertSaid(host.run("click Steve 39"), "Steve", "Your miniature has been removed.");
		}
	}
}
