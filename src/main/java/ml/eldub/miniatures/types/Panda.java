/*
 * Spawns a small armor stand as the player's panda miniature, in black and white leather armor,
 * optionally holding sugar cane, then registers it and starts its helpers. The setup follows the
 * order shared by the miniature types: spawn, head, colored armor, name and flags, map entry,
 * saved type key, then the particle, animation, follow and loop helpers.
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

public class Panda {
	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);
		armorStand.setSmall(true);
		
		PetUtils.getHead(armorStand, "panda");

		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		
		LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
		LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
		LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
		
		chestplatemeta.setColor(Color.BLACK);
		leggingsmeta.setColor(Color.WHITE);
		bootsmeta.setColor(Color.BLACK);
		
		final ItemStack bamboo = new ItemStack(Material.SUGAR_CANE);
		
		// The metas are copies, so each one must be written back before the items are put on the
		// stand.
		chestplate.setItemMeta(chestplatemeta);
		leggings.setItemMeta(leggingsmeta);
		boots.setItemMeta(bootsmeta);
		
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		
		// Each slot gets a copy of its item, made after the meta is written back, so the copy
		// keeps the color.
		armorStand.setChestplate(new ItemStack(chestplate));
		armorStand.setLeggings(new ItemStack(leggings));
		armorStand.setBoots(new ItemStack(boots));
		
		// getBoolean yields false when the key is absent, so the hand stays empty unless the
		// config turns this on.
		if(Main.getInstance().getConfig().getBoolean("hand_item.panda")) {
			armorStand.getEquipment().setItemInHand(bamboo);
		}
		
		armorStand.setBasePlate(false);
		
		// The stand is both key and value in the miniature map.
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "PANDA");
		
		ParticleUtils.spawnMiniatureParticle(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}
}
