/*
 * Builds and opens a 45-slot chest menu for one player with five buttons. Each button's material,
 * name and lore come from the menu config, and its slot comes from static fields read once.
 * openMainMenu creates every item, fills and reattaches its meta, then places it. The info
 * button's lore is filled per player from the data source. The special and miniatures buttons
 * appear only when their pages are enabled in the main config, while close, remove and info are
 * always placed.
 */
package ml.eldub.miniatures.gui;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu {

	/**
	 * The five slot fields are read from the menu config once, when the class is first
	 * initialized, so Main.getInstance() must already return a loaded plugin by then. Later edits
	 * to main.slots.* are not seen until the class loads again, whereas names, materials and lore
	 * are reread on every open.
	 */
	public static Integer specialSlot = Main.getInstance().getMenuConfig().getInt("main.slots.special");
	public static Integer miniaturesSlot = Main.getInstance().getMenuConfig().getInt("main.slots.miniatures");
	public static Integer infoSlot = Main.getInstance().getMenuConfig().getInt("main.slots.info");
	public static Integer removeSlot = Main.getInstance().getMenuConfig().getInt("main.slots.remove");
	public static Integer closeSlot = Main.getInstance().getMenuConfig().getInt("main.slots.close");

	public static void openMainMenu(Player player) {		
		// 45 slots make five rows of nine, so each configured slot must lie between 0 and 44.
		// Turning "&" into "§" lets config text carry colour codes.
		Inventory mainMenu = Bukkit.getServer().createInventory(null, 45, Main.getInstance().getMenuConfig().getString("main.pageName").replace("&", "§"));
		Material smn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.special.material"));
		ItemStack special = new ItemStack(smn);
		Material mmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.miniatures.material"));
		// material-data is cast to short and passed as the item's damage value; only the
		// miniatures button takes one.
		int data = Main.getInstance().getMenuConfig().getInt("items.miniatures.material-data");
		ItemStack miniatures = new ItemStack(mmn, 1, (short) data);
		Material rmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.remove.material"));
		ItemStack remove = new ItemStack(rmn);
		Material imn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.info.material"));
		ItemStack info = new ItemStack(imn);
		Material cmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.close.material"));
		ItemStack close = new ItemStack(cmn);
		
		ItemMeta specialMeta = special.getItemMeta();
		ItemMeta miniaturesMeta = miniatures.getItemMeta();
		ItemMeta removeMeta = remove.getItemMeta();
		ItemMeta infoMeta = info.getItemMeta();
		ItemMeta closeMeta = close.getItemMeta();
		
		specialMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.special.name").replace("&", "§"));
		miniaturesMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.miniatures.name").replace("&", "§"));
		removeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("&", "§"));
		infoMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.info.name").replace("&", "§"));
		closeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.close.name").replace("&", "§"));
		
		ArrayList<String> removeLore = new ArrayList<>();
		ArrayList<String> infoLore = new ArrayList<>();
		ArrayList<String> closeLore = new ArrayList<>();
		ArrayList<String> specialLore = new ArrayList<>();
		ArrayList<String> miniaturesLore = new ArrayList<>();
		
		// The stored type is looked up on every open but is only used when playerHasPet is true.
		String type = Main.getInstance().getDataSource().getString("players." + player.getUniqueId().toString() + ".type");
		String nominiature = Main.getInstance().getMenuConfig().getString("items.info.noMiniature");
		
		for (String rlore : Main.getInstance().getMenuConfig().getStringList("items.remove.lore")) {
			removeLore.add(rlore.replace("&", "§"));
		}
		
		for (String ilore : Main.getInstance().getMenuConfig().getStringList("items.info.lore")) {
			// For each configured line, the pet check picks what fills the miniature placeholder.
			// With a pet of type "parrot", "%player_miniature% of %player%" becomes "parrot of "
			// plus the player's name; without a pet, the noMiniature text is used. The "&" swap
			// runs after substitution, so an "&" in the type or name also becomes "§".
			if (Main.getInstance().playerHasPet(player)) {
				infoLore.add(ilore.replace("%player_miniature%", type).replace("%player%", player.getName()).replace("&", "§"));
			} else {
				infoLore.add(ilore.replace("%player_miniature%", nominiature).replace("%player%", player.getName()).replace("&", "§"));
			}
		}
		
		for (String clore : Main.getInstance().getMenuConfig().getStringList("items.close.lore")) {
			closeLore.add(clore.replace("&", "§"));
		}
		
		for (String slore : Main.getInstance().getMenuConfig().getStringList("items.special.lore")) {
			specialLore.add(slore.replace("&", "§"));
		}
		
		for (String mlore : Main.getInstance().getMenuConfig().getStringList("items.miniatures.lore")) {
			miniaturesLore.add(mlore.replace("&", "§"));
		}
		
		removeMeta.setLore(removeLore);
		infoMeta.setLore(infoLore);
		closeMeta.setLore(closeLore);
		specialMeta.setLore(specialLore);
		miniaturesMeta.setLore(miniaturesLore);
		
		// The names and lore reach each item only when its edited meta is set back on it, so these
		// calls must come after every setLore above.
		special.setItemMeta(specialMeta);
		miniatures.setItemMeta(miniaturesMeta);
		remove.setItemMeta(removeMeta);
		info.setItemMeta(infoMeta);
		close.setItemMeta(closeMeta);
		
		// Page toggles are read from getConfig, not getMenuConfig; with menu.enabled-pages.special
		// false the special slot stays empty.
		if (Main.getInstance().getConfig().getBoolean("menu.enabled-pages.special")) {
			mainMenu.setItem(specialSlot, special);
		}
		if (Main.getInstance().getConfig().getBoolean("menu.enabled-pages.page1")) {
			mainMenu.setItem(miniaturesSlot, miniatures);
		}
		// These three are always placed. If two configured slots coincide, the later setItem wins,
		// so info, placed last, would replace remove or close.
		mainMenu.setItem(closeSlot, close);
		mainMenu.setItem(removeSlot, remove);
		mainMenu.setItem(infoSlot, info);
		
		player.openInventory(mainMenu);
	}
	
}
