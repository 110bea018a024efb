/*
 * Builds the Cupid miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation beside the player. It gets the "cupid" head and a white leather
 * chestplate, leggings and boots. A bow is created up front but is placed in the stand's hand only
 * when hand_item.cupid is true in the config. The stand then enters Main's miniature map and the
 * player is saved as "CUPID". Spawn and cupid particles, animation, following and the PetUtils
 * loop are then started.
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

public class Cupid {

	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "cupid");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		ItemStack bow = new ItemStack(Material.BOW);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.WHITE);
		leggingsmeta.setColor(Color.WHITE);
		bootsmeta.setColor(Color.WHITE);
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
		// When the flag is false, the bow is never used and the hand is left empty.
		if(Main.getInstance().getConfig().getBoolean("hand_item.cupid")) {
			armorStand.getEquipment().setItemInHand(bow);
		}
		// The base plate is hidden so that only the small figure shows.
		armorStand.setBasePlate(false);

		// Registration comes before the routines that act on the stand.
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "CUPID");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		ParticleUtils.cupidParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}

}
