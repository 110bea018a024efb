/*
 * Builds and opens a 45-slot menu for two special miniatures, plus remove, info and back buttons.
 * One miniature is a textured head; the other is a head whose owner is the viewing player.
 * openMenu rereads names, lore and materials from the menu config on each call, while slots are
 * static fields fixed at class initialization. Each miniature's lore is a description, a blank
 * line and a locked or unlocked line that depends on permissions. The main config decides which
 * miniatures are shown and whether back appears.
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

public class Special {

	/**
	 * Slots are read once at class initialization from special.slots.*, with the bb8 key feeding
	 * bbSlot; each must fall between 0 and 44.
	 */
	public static Integer bbSlot = Main.getInstance().getMenuConfig().getInt("special.slots.bb8");
	public static Integer minimeSlot = Main.getInstance().getMenuConfig().getInt("special.slots.minime");
	public static Integer backSlot = Main.getInstance().getMenuConfig().getInt("special.slots.back");
	public static Integer infoSlot = Main.getInstance().getMenuConfig().getInt("special.slots.info");
	public static Integer removeSlot = Main.getInstance().getMenuConfig().getInt("special.slots.remove");
	
	public static void openMenu(Player player) {
		Inventory specialMenu = Bukkit.getServer().createInventory(null, 45, Main.getInstance().getMenuConfig().getString("special.pageName").replace("&", "§"));
		
		ItemStack bb8 = Skull.getSkull("http://textures.minecraft.net/texture/42d271f82674916dcb47b372a572f61e7472fe063b2c9246aeeb7c57a8835");
		// This head gets no texture URL. Its owner is set from the viewer's name further down, so
		// each player sees a head tied to their own name.
		ItemStack minime = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
		
		Material rmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.remove.material"));
		ItemStack remove = new ItemStack(rmn);
		Material imn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.info.material"));
		ItemStack info = new ItemStack(imn);
		Material bmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.back.material"));
		ItemStack back = new ItemStack(bmn);
		
		// Both casts require SkullMeta; for minime that rests on the SKULL_ITEM stack created
		// above, and for bb8 on what Skull.getSkull returns.
		SkullMeta bbMeta = (SkullMeta)bb8.getItemMeta();
		SkullMeta minimeMeta = (SkullMeta)minime.getItemMeta();
		ItemMeta removeMeta = remove.getItemMeta();
		ItemMeta infoMeta = info.getItemMeta();
		ItemMeta backMeta = back.getItemMeta();
		
		bbMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("special.names.bb8").replace("&", "§"));
		minimeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("special.names.minime").replace("&", "§"));
		removeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("&", "§"));
		infoMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.info.name").replace("&", "§"));
		backMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.back.name").replace("&", "§"));
		
		// The owner is set on the meta, which is attached to the item only at the end, so the name
		// reaches the placed head through that later setItemMeta.
		minimeMeta.setOwner(player.getName());
		
		ArrayList<String> removeLore = new ArrayList<>();
		ArrayList<String> infoLore = new ArrayList<>();
		ArrayList<String> backLore = new ArrayList<>();
		ArrayList<String> bbLore = new ArrayList<>();
		ArrayList<String> minimeLore = new ArrayList<>();
		
		// The info lore follows the same rule as the other menus: the stored type is used only
		// when playerHasPet is true, and noMiniature is used otherwise.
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
		
		// Here the descriptions go through the same %nl% replacement as the permission lines, then
		// the "&" swap. Each description still adds one lore entry.
		bbLore.add(Main.getInstance().getMenuConfig().getString("special.lores.bb8").replace("%nl%", "\nl").replace("&", "§"));
		minimeLore.add(Main.getInstance().getMenuConfig().getString("special.lores.minime").replace("%nl%", "\nl").replace("&", "§"));
		
		bbLore.add("");
		minimeLore.add("");
		
		// A player holding only cubeminiatures.use.minime sees the unlocked text on minime and the
		// locked text on bb8; cubeminiatures.* unlocks both.
		if (player.hasPermission("cubeminiatures.use.bb8") || player.hasPermission("cubeminiatures.*")) {
			bbLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
		} else {
			bbLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
		}
		
		if (player.hasPermission("cubeminiatures.use.minime") || player.hasPermission("cubeminiatures.*")) {
			minimeLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
		} else {
			minimeLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
		}
		
		removeMeta.setLore(removeLore);
		infoMeta.setLore(infoLore);
		backMeta.setLore(backLore);
		bbMeta.setLore(bbLore);
		minimeMeta.setLore(minimeLore);
		
		bb8.setItemMeta(bbMeta);
		minime.setItemMeta(minimeMeta);
		remove.setItemMeta(removeMeta);
		info.setItemMeta(infoMeta);
		back.setItemMeta(backMeta);
		
		// An enabled_miniatures flag set to false hides that miniature whatever the player's
		// permissions. This page has no previous or next button, only back, and back shows only
		// when the main page is enabled.
		if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.bb8")) {
			specialMenu.setItem(bbSlot, bb8);
		}
		if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.minime")) {
			specialMenu.setItem(minimeSlot, minime);
		}
		if (Main.getInstance().getConfig().getBoolean("menu.enabled-pages.main")) {
			specialMenu.setItem(backSlot, back);
		}
		// Remove and info are always placed, and placed last, so they replace any earlier item
		// that was configured for the same slot.
		specialMenu.setItem(removeSlot, remove);
		specialMenu.setItem(infoSlot, info);
		
		player.openInventory(specialMenu);
	}
	
}
