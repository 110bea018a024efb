/*
 * Builds the Astronaut miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation next to the player. It gets the "astronaut" head and a silver leather
 * chestplate, leggings and boots. A nether star goes into its hand only when the config flag
 * hand_item.astronaut is true. The stand is then put in Main's miniature map and the player is
 * saved as "ASTRONAUT". Spawn particles, animation, following and astronaut particles are then
 * started.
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

public class Astronaut {

	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "astronaut");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		ItemStack star = new ItemStack(Material.NETHER_STAR);

		chestplatemeta.setColor(Color.SILVER);
		leggingsmeta.setColor(Color.SILVER);
		bootsmeta.setColor(Color.SILVER);
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);

		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);

		// Arms are turned on so that an item placed in the hand is shown.
		armorStand.setArms(true);
		armorStand.setGravity(false);
		// Each slot gets a new stack built from the dyed piece, so the colour set on the meta
		// above carries over.
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));

		if(Main.getInstance().getConfig().getBoolean("hand_item.astronaut")) {
			armorStand.getEquipment().setItemInHand(star);
		}
		armorStand.setBasePlate(false);

		// Main's map holds the stand as both key and value.
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "ASTRONAUT");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		ParticleUtils.astronautParticles(armorStand);
	}

}
