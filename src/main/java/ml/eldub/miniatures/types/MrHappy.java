/*
 * Spawns a small armour-stand miniature beside a player, with a "mrhappy" head and yellow leather
 * chestplate, leggings and boots. After it is named and stored in the shared miniature map, the
 * player is saved as "MRHAPPY". The stand then gets the common spawn particle and the mrhappy
 * particle routine, and is handed to the PetUtils animation, follow and loop calls.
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

public class MrHappy {

	public static void spawn(Player player) {

		// The position is PetUtils.getPetLocation of the player's current location.
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

		armorStand.setSmall(true);
		PetUtils.getHead(armorStand, "mrhappy");
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
		ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

		chestplatemeta.setColor(Color.YELLOW); 
		leggingsmeta.setColor(Color.YELLOW); 
		bootsmeta.setColor(Color.YELLOW); 

		// Writing each yellow meta back with setItemMeta is what applies the colour.
		chestplate.setItemMeta(chestplatemeta); 
		leggings.setItemMeta(leggingsmeta); 
		boots.setItemMeta(bootsmeta); 

		// The hidden name joins the owner's name with a fixed suffix, giving for example "Steve
		// cminiature".
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));
		armorStand.setBasePlate(false);

		// The stand is used as both the key and the value in the shared map.
		Main.getInstance().miniature.put(armorStand, armorStand);

		PlayerUtils.savePlayer(player, "MRHAPPY");
		ParticleUtils.spawnMiniatureParticle(armorStand);
		// This call runs the mrhappy-specific particles after the common spawn particle.
		ParticleUtils.mrhappyParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);

	}
}
