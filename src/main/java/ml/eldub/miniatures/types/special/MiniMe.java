/*
 * Spawns a small armor-stand miniature that wears the owning player's own head over blue and black
 * leather armor. The arms are posed slightly apart. The stand is then registered in Main's
 * miniature map and saved for the player. After a spawn particle, PetUtils starts animationB,
 * following and the repeating loop on the stand.
 */
package ml.eldub.miniatures.types.special;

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
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.EulerAngle;

public class MiniMe {
	
	public static void spawn(Player p) {
		
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getPetLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		stand.setSmall(true);
		
		// EulerAngle is in radians, so each arm tilts about 5.7 degrees on the Z axis, with
		// opposite signs so the arms point away from each other.
		stand.setRightArmPose(new EulerAngle(0, 0, 0.1));
		stand.setLeftArmPose(new EulerAngle(0, 0, -0.1));
		
		// Durability 3 selects the player-head variant of the skull item, which is the kind that
		// setOwner can give a skin.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		SkullMeta headMeta = (SkullMeta) head.getItemMeta();
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		chestplatemeta.setColor(Color.BLUE);
		leggingsmeta.setColor(Color.BLACK);
		bootsmeta.setColor(Color.BLUE);
		
		// Naming the owner makes the head show this player's skin.
		headMeta.setOwner(p.getName());
		
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		// Each meta is a copy, so it is written back before the items are equipped.
		head.setItemMeta(headMeta);
		
		stand.setCustomName(p.getName() + " cminiature");
		stand.setCustomNameVisible(false);
		stand.setArms(true);
		stand.setGravity(false);
		
		stand.setChestplate(new ItemStack(chestplate));
		stand.setLeggings(new ItemStack(leggings));
		stand.setBoots(new ItemStack(boots));
		// The armor pieces are equipped as copies, while the head stack itself is set as the
		// helmet.
		stand.setHelmet(head);
		
		stand.setBasePlate(false);
		
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "MINIME");
		ParticleUtils.spawnMiniatureParticle(stand);
		
		// Animations
		
		PetUtils.animationB(stand, p);
		
		PetUtils.follow(stand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
	
}
