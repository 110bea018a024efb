/*
 * Spawns a small armor-stand miniature for a player, wearing leather armor dyed with one mixed
 * colour. The stand is placed at the pet location and registered in Main's miniature map, and the
 * type is saved for the player. Particles then start, and PetUtils is given the stand for
 * animation, following and the repeating loop.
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

public class TeddyBear {
	public static void spawn(Player p) {
		
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getPetLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		stand.setSmall(true);
		PetUtils.getHead(stand, "teddybear");
		
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		// Yellow is mixed with purple and that result is mixed again with black. The same chain is
		// recomputed for each piece, so all three pieces get one shade.
		chestplatemeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		leggingsmeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		bootsmeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		
		// getItemMeta hands back a copy, so the dye only applies once the meta is set back on the
		// item.
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		
		stand.setCustomName(p.getName() + " cminiature");
		stand.setCustomNameVisible(false);
		stand.setArms(true);
		stand.setGravity(false);
		
		// ItemStack's copy constructor means copies of the dyed items are equipped, not the local
		// stacks.
		stand.setChestplate(new ItemStack(chestplate));
		stand.setLeggings(new ItemStack(leggings));
		stand.setBoots(new ItemStack(boots));
		
		stand.setBasePlate(false);
		
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "TEDDYBEAR");
		
		ParticleUtils.spawnMiniatureParticle(stand);
		ParticleUtils.teddybearParticles(stand);
		// Animations
		
		PetUtils.animation(stand, p);
		
		PetUtils.follow(stand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
}
