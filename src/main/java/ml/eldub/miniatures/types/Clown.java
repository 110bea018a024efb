/*
 * Builds the Clown miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation near the player and given the "clown" head. Its leather chestplate takes
 * a custom RGB colour, the leggings are white and the boots black. A red rose goes in its hand
 * only when hand_item.clown is true in the config. After the stand joins Main's miniature map and
 * the player is saved as "CLOWN", spawn and clown particles, animation, following and the PetUtils
 * loop are started.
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

public class Clown {

	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "clown");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		ItemStack flower = new ItemStack(Material.RED_ROSE);

		// Dye is set on each meta and then written back with setItemMeta below, because the meta
		// from getItemMeta is not applied to its stack until then.
		chestplatemeta.setColor(Color.fromRGB(10040115));
		leggingsmeta.setColor(Color.WHITE);
		bootsmeta.setColor(Color.BLACK);
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);

		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);

		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));

		if(Main.getInstance().getConfig().getBoolean("hand_item.clown")) {
			armorStand.getEquipment().setItemInHand(flower);
		}
		armorStand.setBasePlate(false);

		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "CLOWN");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		ParticleUtils.clownParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}

}
