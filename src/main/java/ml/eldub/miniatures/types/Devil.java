/*
 * Builds the Devil miniature: a small armor stand with gravity off, spawned at
 * PetUtils.getPetLocation near the player. It gets the "devil" head and a red leather chestplate,
 * leggings and boots. Flint and steel goes in its hand only when hand_item.devil is true in the
 * config. The stand joins Main's miniature map and the player is saved as "DEVIL". Then spawn
 * particles, two devil particle routines, animation, following and the PetUtils loop are started.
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

public class Devil {


	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "devil");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.RED);
		leggingsmeta.setColor(Color.RED);
		bootsmeta.setColor(Color.RED);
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

		// Main's config is read at each spawn rather than kept in this class.
		if(Main.getInstance().getConfig().getBoolean("hand_item.devil")) {
			armorStand.getEquipment().setItemInHand(flint);
		}


		armorStand.setBasePlate(false);

		// The stand is both key and value in Main's miniature map.
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "DEVIL");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		// This type starts two separate particle routines, devilParticles and devilParticlesLava.
		ParticleUtils.devilParticles(armorStand);
		ParticleUtils.devilParticlesLava(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}
}
