/*
 * Spawns a small armour-stand miniature beside a player, with an "irongolem" head and silver
 * leather chestplate, leggings and boots. It can also hold a red rose when the hand_item.irongolem
 * config flag is on. After registration in the shared miniature map, the player is saved as
 * "IRONGOLEM". The stand is then given iron-golem particles and passed to the PetUtils animation,
 * follow and loop calls.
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

public class IronGolem {

	public static void spawn(Player player) {

		// The position comes from PetUtils.getPetLocation applied to where the player stands.
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "irongolem");
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
		ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		// The rose is built here but is only equipped when the config flag further down is true.
		ItemStack flower = new ItemStack   (Material.RED_ROSE);

		chestplatemeta.setColor(Color.SILVER); 
		leggingsmeta.setColor(Color.SILVER); 
		bootsmeta.setColor(Color.SILVER); 

		// Writing each meta back is what makes the silver colour appear on the items.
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
		// getBoolean yields false for an absent key, so the rose is only shown when the flag is
		// explicitly true.
		if (Main.getInstance().getConfig().getBoolean("hand_item.irongolem"))
			armorStand.getEquipment().setItemInHand(flower);
		armorStand.setBasePlate(false);

		Main.getInstance().miniature.put(armorStand, armorStand);

		// The type string "IRONGOLEM" is saved for the player.
		PlayerUtils.savePlayer(player, "IRONGOLEM");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		ParticleUtils.irongolemParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);

	}
}
