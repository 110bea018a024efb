package ml.eldub.miniatures.events;

import java.util.ArrayList;
import java.util.logging.Logger;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.gui.MainMenu;
import ml.eldub.miniatures.gui.Page1;
import ml.eldub.miniatures.gui.Page2;
import ml.eldub.miniatures.gui.Special;
import ml.eldub.miniatures.mysql.Util;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;
import ml.eldub.miniatures.utils.UpdateChecker;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {

    private final Main plugin;

    public PlayerEvents(Main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void quitKillMiniature(PlayerQuitEvent e) {
        final Player player = e.getPlayer();
		// Clears the player's miniature when the player leaves.
		PetUtils.killPet(player);
    }
    
    @EventHandler
    public void joinSpawnMiniature(PlayerJoinEvent e) {
        final Player player = e.getPlayer();
        // Clearing first means a later spawn starts from no miniature rather than adding a second
        // one.
        PetUtils.killPet(player);
        // The configured world names are copied into a list so the current world's name can be
        // checked with contains; a match skips the spawn entirely.
        ArrayList<String> disabledworlds = new ArrayList<>();
		for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
			disabledworlds.add(worlds);
		}
		if(disabledworlds.contains(player.getWorld().getName())) {
    		return;
    	}
		// Spawn the miniature on the second tick after joining
		new BukkitRunnable() {
            // The task first runs one tick after scheduling and sets time to 1; on the next run
            // time reaches 2, so the miniature is spawned and the task cancels itself, about two
            // ticks after the join.
            int time = 0;

            public void run() {
                this.time++;
                if (this.time == 2) {
                	PlayerUtils.spawnMiniature(player);
                    cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);         
    }
    
    @EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e) {
		final Player player = e.getPlayer();
    	PetUtils.killPet(player);
		// The material is resolved here but is used only if the player has a pet and join items
		// are enabled.
		Material mn = Material.getMaterial(Main.getInstance().getConfig().getString("join-item.material"));
		ArrayList<String> disabledworlds = new ArrayList<>();
		for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
			disabledworlds.add(worlds);
		}
		// Players without a stored pet only lose their miniature and get nothing back.
		if (Main.getInstance().playerHasPet(player)) {
			if(disabledworlds.contains(player.getWorld().getName())) {
        		return;
        	}
			PetUtils.killPet(player);
			// Unlike join and respawn, the world change spawns the miniature at once, with no
			// delay.
			PlayerUtils.spawnMiniature(player);
			if (Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
				int slot = Main.getInstance().getConfig().getInt("join-item.slot");
				PlayerInventory inv = player.getInventory();
				// The item is built the same way as in giveJoinItem and overwrites whatever is in
				// the configured slot.
				ItemStack item = new ItemStack(mn, 1, (short) 0);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"));
				ArrayList<String> lore = new ArrayList<>();
				lore.add(Main.getInstance().getConfig().getString("join-item.lore").replace("&", "§"));
				meta.setLore(lore);
				item.setItemMeta(meta);
				inv.setItem(slot, item);
			}				
		} 		
	}  
    
    @EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player player = e.getPlayer();
		PetUtils.killPet(player);
		ArrayList<String> disabledworlds = new ArrayList<>();
		for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
			disabledworlds.add(worlds);
		}
		if (Main.getInstance().playerHasPet(player)) {
			if(disabledworlds.contains(player.getWorld().getName())) {
        		return;
        	}
			// This one-shot task spawns the miniature two ticks after the respawn event; the
			// cancel call only ends the task.
			new BukkitRunnable() {
                @SuppressWarnings("deprecation")
				public void run() {
                	PlayerUtils.spawnMiniature(player);
                	cancel();
                }
			}.runTaskLater(Main.getInstance(), 2L);  			
		}				
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		final Player player = e.getEntity();
		PetUtils.killPet(player);	
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player player = e.getPlayer();
		// The UUID string is the key used to create the player's MySQL record.
		String uuid = String.valueOf(player.getUniqueId());
		if(Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
			Util.createPlayer(uuid);
		}
		if(Main.getInstance().getConfig().getBoolean("options.updateChecker")) {
			if (player.hasPermission("cubeminiatures.checkupdates") || player.hasPermission("cubeminiatures.*")) {
				// Only players with the update permission trigger the check; any exception is
				// logged to the server and also reported to that player.
				UpdateChecker updater = new UpdateChecker(Main.getInstance(), 49925);
				try {
					if(updater.checkForUpdates()) {
						player.sendMessage("§7A new update of §bCubeMiniatures §8(§7" + updater.getLatestVersion() + "§8) §7is available! Download it at §ehttps://www.spigotmc.org/resources/49925/");
					}
				} catch (Exception ex) {
					Logger log = Logger.getLogger("Minecraft");
					log.severe("[CubeMiniatures] Update checker failed, could not connect to the API.");
					player.sendMessage("§c[CubeMiniatures] Update checker failed, could not connect to the API.");
					ex.printStackTrace();
				}
			}	
		}
	}
	
	@EventHandler
	public void giveJoinItem(PlayerJoinEvent e) {
		if (Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
			Player player = e.getPlayer();
			ArrayList<String> disabledworlds = new ArrayList<>();
			for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
				disabledworlds.add(worlds);
			}
			if(disabledworlds.contains(player.getWorld().getName())) {
        		return;
        	}
			// The configured slot is overwritten, so an item the player already had there is
			// replaced.
			int slot = Main.getInstance().getConfig().getInt("join-item.slot");
			Material mn = Material.getMaterial(Main.getInstance().getConfig().getString("join-item.material"));
			PlayerInventory inv = player.getInventory(); 
			ItemStack item = new ItemStack(mn, 1, (short) 0);			
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"));
			ArrayList<String> lore = new ArrayList<>();
			lore.add(Main.getInstance().getConfig().getString("join-item.lore").replace("&", "§"));
			meta.setLore(lore);
			item.setItemMeta(meta);
			inv.setItem(slot, item);
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
			ArrayList<String> disabledworlds = new ArrayList<>();
			for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
				disabledworlds.add(worlds);
			}
			if(disabledworlds.contains(player.getWorld().getName())) {
        		return;
        	}
			// All four left and right clicks count, on air or on a block; physical actions such as
			// pressure plates do not.
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) {
				ItemStack currentItem = e.getPlayer().getEquipment().getItemInHand(); 
				String menu = Main.getInstance().getConfig().getString("join-item.openmenu");
				// The held item must have a display name that matches the configured name exactly,
				// case included, after & is turned into §.
				if (currentItem != null && currentItem.getType() != Material.AIR && currentItem.hasItemMeta() && currentItem.getItemMeta().hasDisplayName() && currentItem.getItemMeta().getDisplayName().equals(plugin.getConfig().getString("join-item.name").replace("&", "§"))) {
					e.setCancelled(true);
					// The openmenu value picks at most one of four menus; any other value still
					// cancels the click but opens nothing.
					if(menu.equals("main")) {
						MainMenu.openMainMenu(player);
					}
					if(menu.equals("page1")) {
						Page1.openMiniatureList(player);
					}
					if(menu.equals("page2")) {
						Page2.openMiniatureList(player);
					}
					if(menu.equals("special")) {
						Special.openMenu(player);
					}	
				}
			}
		}	
	}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onInventoryDropEvent(PlayerDropItemEvent e) {
	    Player player = e.getPlayer();
	    if (Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
	    	ArrayList<String> disabledworlds = new ArrayList<>();
			for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
				disabledworlds.add(worlds);
			}
			if(disabledworlds.contains(player.getWorld().getName())) {
	    		return;
	    	}
	        String name = e.getItemDrop().getItemStack().getItemMeta().getDisplayName();
	        String joinItemName = plugin.getConfig().getString("join-item.name").replace("&", "§");
	        // Put the dropped join item back into the held slot
	        if (e.getItemDrop().getItemStack().hasItemMeta() && name != null && name.equalsIgnoreCase(joinItemName)) {
	          ItemStack item = e.getItemDrop().getItemStack().clone();
	          // The new amount is the count left in hand plus the dropped one. For example,
	          // dropping one item from a stack of two leaves one in hand, so the slot is set back
	          // to two.
	          item.setAmount(player.getInventory().getItemInHand().getAmount() + 1);
	          e.getItemDrop().remove();
	          player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
	          // Sends the changed slot to the client so it shows the restored item.
	          player.updateInventory();
	        }
	    }
	}
	
	@EventHandler
	public void onJoinItemClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		if (Main.getInstance().getConfig().getBoolean("join-item.enabled")) {
			ArrayList<String> disabledworlds = new ArrayList<>();
			for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
				disabledworlds.add(worlds);
			}
			if(disabledworlds.contains(player.getWorld().getName())) {
	    		return;
	    	}
			// Clicks on empty slots need no check and would have no meta to read.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) {
				return;
			}
			if (e.getCurrentItem().getItemMeta().hasDisplayName()) {
				// Clicks outside the inventory window are not blocked by this check.
				if (e.getSlotType() != InventoryType.SlotType.OUTSIDE) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getConfig().getString("join-item.name").replace("&", "§"))) {
						// Cancelling stops the join item from being moved in any open inventory.
						// Unlike the click check, this match ignores case.
						e.setCancelled(true);
					}
				}
			}	
		}
	}		
}
