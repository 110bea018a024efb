/*
 * Spawns a small armour-stand miniature beside a player, with a "kiss" head and yellow leather
 * chestplate, leggings and boots. After it is named and stored in the shared miniature map, the
 * player is saved as "KISS". The stand then gets the common spawn particle and the kiss particle
 * routine before the PetUtils animation, follow and loop calls.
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

public class Kiss {

	public static void spawn(Player player) {

		// The stand is placed at PetUtils.getPetLocation of the player's location.
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "kiss");
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
		ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.YELLOW); 
		leggingsmeta.setColor(Color.YELLOW); 
		bootsmeta.setColor(Color.YELLOW); 

		// Each yellow meta must be written back with setItemMeta to apply.
		chestplate.setItemMeta(chestplatemeta); 
		leggings.setItemMeta(leggingsmeta); 
		boots.setItemMeta(bootsmeta); 

		// The name pairs the owner's name with a fixed suffix, e.g. "Steve cminiature", and is not
		// shown.
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));
		armorStand.setBasePlate(false);

		// The stand is registered as both key and value.
		Main.getInstance().miniature.put(armorStand, armorStand);

		PlayerUtils.savePlayer(player, "KISS");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		// This call adds the kiss-specific particles on top of the common spawn particle above.
		ParticleUtils.kissParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);

	}
}
