/*
 * Spawns a small armor-stand miniature for a player, wearing leather armor that is all dyed one
 * colour built from an RGB integer. The stand is placed at the pet location and registered in
 * Main's miniature map, and the type is saved for the player. A spawn particle follows, and
 * PetUtils then starts following, animation and the repeating loop.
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

public class Zombie {
	
	public static void spawn(Player p) {
		
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getPetLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		stand.setSmall(true);
		PetUtils.getHead(stand, "zombie");
		
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		// Color.fromRGB takes one integer that packs the red, green and blue bytes as 0xRRGGBB.
		// The same value dyes all three pieces.
		chestplatemeta.setColor(Color.fromRGB(6717235));
		leggingsmeta.setColor(Color.fromRGB(6717235));
		bootsmeta.setColor(Color.fromRGB(6717235));
		
		// Without writing the edited meta copies back, the armor would stay undyed.
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		
		stand.setCustomName(p.getName() + " cminiature");
		stand.setCustomNameVisible(false);
		stand.setArms(true);
		// With gravity off the stand stays in place, and only the PetUtils calls move it.
		stand.setGravity(false);
		stand.setChestplate(new ItemStack(chestplate));
		stand.setLeggings(new ItemStack(leggings));
		stand.setBoots(new ItemStack(boots));
		stand.setBasePlate(false);
		
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "ZOMBIE");
		ParticleUtils.spawnMiniatureParticle(stand);
		// Animations
		
		PetUtils.follow(stand, p);
		
		PetUtils.animation(stand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
}
