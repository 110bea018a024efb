/*
 * Builds and opens a 45-slot menu that lists three miniatures as textured heads next to remove,
 * info, previous and back buttons. openMiniatureList reads names, lore and materials from the menu
 * config on each call, while slot positions come from static fields fixed at class initialization.
 * Each miniature's lore is its description, a blank line, then a locked or unlocked line chosen
 * from the player's permissions. Flags in the main config decide which miniatures and navigation
 * buttons appear, and the finished inventory is then opened for the player.
 */
package ml.eldub.miniatures.gui;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Page2 {
	
	/**
	 * As in the other menus, these seven slots are read once when the class initializes, and each
	 * must fall between 0 and 44 for the 45-slot inventory.
	 */
	public static Integer parrotSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.parrot");
	public static Integer rabbitSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.rabbit");
	public static Integer nyancatSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.nyancat");
	public static Integer removeSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.remove");
	public static Integer previousSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.previous");
	public static Integer infoSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.info");
	public static Integer backSlot = Main.getInstance().getMenuConfig().getInt("page2.slots.back");
	
	public static void openMiniatureList(Player player) {
		Inventory miniatureList = Bukkit.getServer().createInventory(null, 45, Main.getInstance().getMenuConfig().getString("page2.pageName").replace("&", "§"));
		
		// The three heads come from Skull.getSkull with fixed texture URLs rather than from
		// config, so changing their look means changing these lines.
		ItemStack parrot = Skull.getSkull("http://textures.minecraft.net/texture/c135f5838e51585e15942e8f2f1cc36da963070ddd5ba35af95ed37eb6c3");
		ItemStack rabbit = Skull.getSkull("http://textures.minecraft.net/texture/e8a4fb25afbc6b7aec15abe872fcead1e5b33c1ab12525141d77bfd298fc32d9");
		ItemStack nyancat = Skull.getSkull("http://textures.minecraft.net/texture/1cf43271274fb9e65a51f3865268f431ea2285ab3d6f915fe493fc6aae6fa357");
		
		Material rmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.remove.material"));
		ItemStack remove = new ItemStack(rmn);
		// The previous button takes the next button's material; menu.yml gives items.previous only a name.
		Material nmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.next.material"));
		ItemStack previous = new ItemStack(nmn);
		Material imn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.info.material"));
		ItemStack info = new ItemStack(imn);
		Material bmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.back.material"));
		ItemStack back = new ItemStack(bmn);
		
		// These casts require the items from Skull.getSkull to carry SkullMeta; any other meta
		// type throws ClassCastException here.
		SkullMeta parrotMeta = (SkullMeta)parrot.getItemMeta();
		SkullMeta rabbitMeta = (SkullMeta)rabbit.getItemMeta();
		SkullMeta nyancatMeta = (SkullMeta)nyancat.getItemMeta();
		ItemMeta removeMeta = remove.getItemMeta();
		ItemMeta previousMeta = previous.getItemMeta();
		ItemMeta infoMeta = info.getItemMeta();
		ItemMeta backMeta = back.getItemMeta();
		
		parrotMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page2.names.parrot").replace("&", "§"));
		rabbitMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page2.names.rabbit").replace("&", "§"));
		nyancatMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page2.names.nyancat").replace("&", "§"));
		removeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("&", "§"));
		previousMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.previous.name").replace("&", "§"));
		infoMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.info.name").replace("&", "§"));
		backMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.back.name").replace("&", "§"));
		
		ArrayList<String> removeLore = new ArrayList<>();
		ArrayList<String> infoLore = new ArrayList<>();
		ArrayList<String> backLore = new ArrayList<>();
		ArrayList<String> parrotLore = new ArrayList<>();
		ArrayList<String> rabbitLore = new ArrayList<>();
		ArrayList<String> nyancatLore = new ArrayList<>();
		
		// Unlike the buttons, each miniature's description is read as a single string rather than
		// a list, so it always yields exactly one lore line.
		parrotLore.add(Main.getInstance().getMenuConfig().getString("page2.lores.parrot").replace("&", "§"));
		rabbitLore.add(Main.getInstance().getMenuConfig().getString("page2.lores.rabbit").replace("&", "§"));
		nyancatLore.add(Main.getInstance().getMenuConfig().getString("page2.lores.nyancat").replace("&", "§"));
		
		// The info lore below follows the main menu's rule: the stored type fills
		// %player_miniature% when playerHasPet is true, and the noMiniature text fills it
		// otherwise.
		String type = Main.getInstance().getDataSource().getString("players." + player.getUniqueId().toString() + ".type");
		String nominiature = Main.getInstance().getMenuConfig().getString("items.info.noMiniature");
		
		for (String rlore : Main.getInstance().getMenuConfig().getStringList("items.remove.lore")) {
			removeLore.add(rlore.replace("&", "§"));
		}
		
		for (String ilore : Main.getInstance().getMenuConfig().getStringList("items.info.lore")) {
			if (Main.getInstance().playerHasPet(player)) {
				infoLore.add(ilore.replace("%player_miniature%", type).replace("%player%", player.getName()).replace("&", "§"));
			} else {
				infoLore.add(ilore.replace("%player_miniature%", nominiature).replace("%player%", player.getName()).replace("&", "§"));
			}
		}
		
		for (String blore : Main.getInstance().getMenuConfig().getStringList("items.back.lore")) {
			backLore.add(blore.replace("&", "§"));
		}
		
		// This blank line separates the description from the permission line, so each head's lore
		// ends up three lines long.
		parrotLore.add("");
		rabbitLore.add("");
		nyancatLore.add("");
		
		// Either the miniature's own node or the wildcard node unlocks it. A player holding only
		// cubeminiatures.use.rabbit sees the unlocked text on the rabbit and the locked text on
		// the parrot and nyancat, while cubeminiatures.* unlocks all three. Only the lore changes;
		// the head is placed either way.
		if (player.hasPermission("cubeminiatures.use.parrot") || player.hasPermission("cubeminiatures.*")) {
			parrotLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
		} else {
			parrotLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
		}
		
		if (player.hasPermission("cubeminiatures.use.rabbit") || player.hasPermission("cubeminiatures.*")) {
			rabbitLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
		} else {
			rabbitLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
		}
		
		if (player.hasPermission("cubeminiatures.use.nyancat") || player.hasPermission("cubeminiatures.*")) {
			nyancatLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
		} else {
			nyancatLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
		}
		
		removeMeta.setLore(removeLore);
		infoMeta.setLore(infoLore);
		backMeta.setLore(backLore);
		parrotMeta.setLore(parrotLore);
		rabbitMeta.setLore(rabbitLore);
		nyancatMeta.setLore(nyancatLore);
		
		// Meta goes back onto each item only after all lore has been set, and only then do the
		// names and lore show on the items placed below.
		parrot.setItemMeta(parrotMeta);
		rabbit.setItemMeta(rabbitMeta);
		nyancat.setItemMeta(nyancatMeta);
		remove.setItemMeta(removeMeta);
		info.setItemMeta(infoMeta);
		previous.setItemMeta(previousMeta);
		back.setItemMeta(backMeta);
		
		// A miniature switched off under enabled_miniatures leaves its slot empty, even for
		// players who hold its permission.
		if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.parrot")) {
			miniatureList.setItem(parrotSlot, parrot);
		}
		if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.rabbit")) {
			miniatureList.setItem(rabbitSlot, rabbit);
		}
		if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.nyancat")) {
			miniatureList.setItem(nyancatSlot, nyancat);
		}
		// Both navigation buttons depend on page flags in the main config: previous appears only
		// when page1 is enabled, and back only when the main page is.
		if (Main.getInstance().getConfig().getBoolean("menu.enabled-pages.page1")) {
			miniatureList.setItem(previousSlot, previous);
		}
		if (Main.getInstance().getConfig().getBoolean("menu.enabled-pages.main")) {
			miniatureList.setItem(backSlot, back);
		}
		// Remove and info are placed last and without conditions, so if their slots match an
		// earlier item's slot they replace it.
		miniatureList.setItem(removeSlot, remove);
		miniatureList.setItem(infoSlot, info);
		
		player.openInventory(miniatureList);
	}
}
