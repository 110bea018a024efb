/*
 * Spawns a small armor stand next to the player as a miniature, with a head from PetUtils, a
 * blended chestplate and silver leggings. The stand is fully dressed and named before it goes into
 * Main's miniature map. Only after that is the stand handed to the particle, animation, follow,
 * boot and loop helpers.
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

public class NyanCat {
	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);
		armorStand.setSmall(true);
		
		PetUtils.getHead(armorStand, "nyancat");
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		
		// Each mixColors call blends the running result with one more color in equal parts, so
		// colors mixed late weigh more than those mixed early.
		chestplatemeta.setColor(Color.MAROON.mixColors(Color.RED).mixColors(Color.FUCHSIA).mixColors(Color.WHITE).mixColors(Color.GRAY));
		leggingsmeta.setColor(Color.SILVER);
		
		// getItemMeta hands back a copy, so the colored meta only takes effect once it is written
		// back onto each item.
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		
		// The custom name joins the owner's name with a fixed suffix, and it is kept hidden so
		// nothing floats above the stand.
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setBasePlate(false);
		
		armorStand.setChestplate(chestplate);
		armorStand.setLeggings(leggings);
		
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "NYANCAT");
		
		ParticleUtils.spawnMiniatureParticle(armorStand);
		ParticleUtils.nyancatParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		// This type gets no boots item of its own, unlike the types that set boots directly.
		PetUtils.rainbowBoots(armorStand);
		PetUtils.runnableLoop(player, armorStand);
	}
}
