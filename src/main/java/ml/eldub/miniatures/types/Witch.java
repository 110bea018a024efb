/*
 * Spawns a small armor-stand miniature for a player, wearing purple leather armor and optionally
 * holding a glass bottle. The stand is dressed, registered in Main's miniature map and saved for
 * the player under its type key. Particles start next, and PetUtils then runs animation, following
 * and the repeating loop on the same stand.
 */
package ml.eldub.miniatures.types;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.utils.ParticleUtils;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Witch {
	
	public static void spawn(Player p) {
		
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getPetLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		stand.setSmall(true);
		PetUtils.getHead(stand, "witch");
		
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		// The bottle is only equipped when the config option below is true.
		ItemStack bottle = new ItemStack(Material.GLASS_BOTTLE);
		
		// These metas are copies, and the colours reach the items only through the setItemMeta
		// calls further down.
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		chestplatemeta.setColor(Color.PURPLE);
		leggingsmeta.setColor(Color.PURPLE);
		bootsmeta.setColor(Color.PURPLE);
		
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		
		stand.setCustomName(p.getName() + " cminiature");
		stand.setCustomNameVisible(false);
		stand.setArms(true);
		stand.setGravity(false);
		
		stand.setChestplate(new ItemStack(chestplate));
		stand.setLeggings(new ItemStack(leggings));
		stand.setBoots(new ItemStack(boots));
		
		// An absent key reads as false, which leaves the hand empty.
		if (Main.getInstance().getConfig().getBoolean("hand_item.witch")) {
			stand.getEquipment().setItemInHand(bottle);
		}
		stand.setBasePlate(false);
		
		// The stand is both key and value in this map.
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "WITCH");
		
		ParticleUtils.spawnMiniatureParticle(stand);
		ParticleUtils.witchParticles(stand);
		// Animations
		
		PetUtils.animation(stand, p);
		
		PetUtils.follow(stand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
	
}
