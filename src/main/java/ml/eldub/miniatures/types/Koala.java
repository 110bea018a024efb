/*
 * Spawns a small armour-stand miniature beside a player, with a "koala" head and silver leather
 * chestplate, leggings and boots. The stand is named after its owner and registered in the shared
 * miniature map, and the player is saved as "KOALA". Only the common spawn particle is run,
 * followed by the PetUtils animation, follow and loop calls.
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

public class Koala {

	public static void spawn(Player player) {

		// The spawn point comes from PetUtils.getPetLocation using the player's location.
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "koala");
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
		ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.SILVER); 
		leggingsmeta.setColor(Color.SILVER); 
		bootsmeta.setColor(Color.SILVER); 

		// The silver colour only shows once each meta is written back onto its item.
		chestplate.setItemMeta(chestplatemeta); 
		leggings.setItemMeta(leggingsmeta); 
		boots.setItemMeta(bootsmeta); 

		// The name is the owner's name plus " cminiature", for example "Steve cminiature", and it
		// stays hidden.
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));
		armorStand.setBasePlate(false);

		// The map stores the stand as both key and value.
		Main.getInstance().miniature.put(armorStand, armorStand);

		// The type string "KOALA" is recorded for the player.
		PlayerUtils.savePlayer(player, "KOALA");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);

	}
}
