/*
 * Builds the Alien miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation beside the player. It gets the "alien" head and a silver leather
 * chestplate, leggings and boots. Once it is dressed, the stand is entered in Main's miniature map
 * and the player's choice is saved as "ALIEN". Then spawn particles, alien particles, animation,
 * following and the PetUtils loop are started on it.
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

public class Alien {

	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "alien");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.SILVER);
		leggingsmeta.setColor(Color.SILVER);
		bootsmeta.setColor(Color.SILVER);
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);

		// The hidden custom name is the owner's name plus " cminiature", so the owner's name is
		// carried on the stand without being shown.
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);

		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));
		armorStand.setBasePlate(false);

		// The stand is registered before any routine is started on it, and it is both key and
		// value in the map.
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "ALIEN");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		ParticleUtils.alienParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}
}
