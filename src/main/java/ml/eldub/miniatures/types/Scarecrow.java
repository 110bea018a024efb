/*
 * Spawns a small armor stand with the "scarecrow" head and armor in one blended color as the
 * player's miniature. The stand is named, flagged and put into Main's miniature map, and the
 * "SCARECROW" key is saved. The shared spawn particle and the scarecrow particle effect then
 * start, followed by the animation, follow and loop helpers.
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

public class Scarecrow {
	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);
		armorStand.setSmall(true);
		
		PetUtils.getHead(armorStand, "scarecrow");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		// Yellow is blended with purple, and that result is blended with black in equal parts, so
		// black makes up half of the final mix.
		chestplatemeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		// The same chain is worked out again for each piece and gives the same color, so all three
		// pieces match.
		leggingsmeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		bootsmeta.setColor(Color.YELLOW.mixColors(Color.PURPLE).mixColors(Color.BLACK));
		
		// Each meta is a copy and must be written back for the blended color to show.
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
		
		armorStand.setBasePlate(false);
		
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "SCARECROW");
		
		ParticleUtils.spawnMiniatureParticle(armorStand);
		// The scarecrow particle effect starts after the shared spawn particle and before the
		// stand begins to move.
		ParticleUtils.scarecrowParticles(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}
}
