/*
 * Spawns a small armor-stand miniature for a player, dressed in dyed leather armor and optionally
 * holding a slime ball. spawn builds the stand at the pet location and equips it, then registers
 * it in Main's miniature map and saves the type for the player. It then starts the particles and
 * finally hands the stand to PetUtils for animation, following and the repeating loop.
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

public class SwampMonster {
	
	public static void spawn(Player p) {
		
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getPetLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		stand.setSmall(true);
		PetUtils.getHead(stand, "swampmonster");
		
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		ItemStack ball = new ItemStack(Material.SLIME_BALL);
		
		// In Bukkit getItemMeta returns a copy, so each colour set below only takes effect once
		// written back with setItemMeta.
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		chestplatemeta.setColor(Color.GREEN);
		leggingsmeta.setColor(Color.LIME);
		bootsmeta.setColor(Color.GREEN);
		
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		
		// The name is the owner's name plus a fixed suffix, and it is kept hidden from players.
		stand.setCustomName(p.getName() + " cminiature");
		stand.setCustomNameVisible(false);
		stand.setArms(true);
		// Without gravity the stand stays where it was spawned, so any movement has to come from
		// the PetUtils calls at the end.
		stand.setGravity(false);
		
		stand.setChestplate(new ItemStack(chestplate));
		stand.setLeggings(new ItemStack(leggings));
		stand.setBoots(new ItemStack(boots));
		
		// getBoolean returns false for an absent key, so the stand's hand stays empty unless this
		// option is set to true.
		if (Main.getInstance().getConfig().getBoolean("hand_item.swampmonster")) {
			stand.getEquipment().setItemInHand(ball);
		}
		stand.setBasePlate(false);
		
		// The stand is stored as both key and value.
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "SWAMPMONSTER");
		
		ParticleUtils.spawnMiniatureParticle(stand);
		ParticleUtils.swampmonsterParticles(stand);
		// Animations
		
		PetUtils.animation(stand, p);
		
		PetUtils.follow(stand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
	
}
