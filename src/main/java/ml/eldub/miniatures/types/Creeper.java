/*
 * Builds the Creeper miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation next to the player. It gets the "creeper" head and a lime leather
 * chestplate, leggings and boots. It holds no hand item, and no type-specific particle call is
 * made. It is added to Main's miniature map and the player is saved as "CREEPER". Spawn particles,
 * animation, following and the PetUtils loop are then started.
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

public class Creeper {

	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "creeper");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.LIME);
		leggingsmeta.setColor(Color.LIME);
		bootsmeta.setColor(Color.LIME);
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);

		// The custom name is the owner's name plus " cminiature", and it is kept hidden.
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);

		armorStand.setArms(true);
		// With gravity off, the stand stays at whatever height it is placed instead of falling.
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));

		armorStand.setBasePlate(false);

		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "CREEPER");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}

}
