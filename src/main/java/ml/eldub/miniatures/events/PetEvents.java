/*
 * Protects armor stands that act as player miniatures and answers right-clicks on them. A stand
 * counts as a miniature when its name equals an online player's name followed by " cminiature" or
 * " cminiature body". Damage to such stands is cancelled. Manipulating one is also cancelled, and
 * when right-click messages are enabled and the clicker has permission, the clicker gets either
 * the owner or the non-owner message lines from config, with colour codes and placeholders filled
 * in.
 */
package ml.eldub.miniatures.events;

import ml.eldub.miniatures.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class PetEvents implements Listener {

    private final Main plugin;

    public PetEvents(Main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
	public void onDamageMiniature(EntityDamageEvent e) {
    	Entity en = e.getEntity();
		if (en.getType().equals(EntityType.ARMOR_STAND)) {
			for (Player all : Bukkit.getServer().getOnlinePlayers()) {
				// For an online player named Steve, this matches stands named "Steve cminiature"
				// or "Steve cminiature body"; any other armor stand is left alone.
				if (en.getName().equals(all.getName() + " cminiature") || en.getName().equals(all.getName() + " cminiature body")) {
					e.setCancelled(true);
				}
			}
		}
	}
    
    @EventHandler
	public void onManipulateMiniature(PlayerArmorStandManipulateEvent e) {
		for (Player all : Bukkit.getServer().getOnlinePlayers()) {
			if (e.getRightClicked().getName().equals(all.getName() + " cminiature") || 
				e.getRightClicked().getName().equals(all.getName() + " cminiature body")) {
				// The cancel happens whether or not right-click messages are enabled, so miniature
				// stands can never be stripped or dressed.
				e.setCancelled(true);
				if (Main.getInstance().getConfig().getBoolean("rightclick.enabled")) {
					Player p = e.getPlayer();
					String type = Main.getInstance().getDataSource().getString("players." + all.getUniqueId() + ".type");
					if (p.hasPermission("cubeminiatures.rightclick") || p.hasPermission("cubeminiatures.*")) {
						// The stored owner name is compared with the clicker's name, so exactly
						// one of the two message lists below is sent.
						if (!Main.getInstance().getDataSource().getString("players." + all.getUniqueId() + ".owner").equals(p.getName())) {
							for (String msg : Main.getInstance().getConfig().getStringList("rightclick.player")) {
							    p.sendMessage(msg.replace("&", "§").replace("%miniature_owner%", all.getName()).replace("%miniature_type%", type));
							}
						}
						if (Main.getInstance().getDataSource().getString("players." + all.getUniqueId() + ".owner").equals(p.getName())) {
							for (String msg : Main.getInstance().getConfig().getStringList("rightclick.owner")) {	
								p.sendMessage(msg.replace("&", "§").replace("%miniature_owner%", all.getName()).replace("%miniature_type%", type));
							}
						}
					}
				}					
			}
		}
	}
}
