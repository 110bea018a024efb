/*
 * Spawns an invisible small armor stand that shows only the head from PetUtils as the player's
 * parrot miniature. It is then put into Main's miniature map, the "PARROT" key is recorded, and
 * the shared helpers are started.
 */
package ml.eldub.miniatures.types;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.utils.ParticleUtils;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Parrot {
	public static void spawn(Player player) {
		ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);
		// No armor is put on this stand, so hiding it leaves just the head in view.
		armorStand.setVisible(false);
		armorStand.setSmall(true);
		
		PetUtils.getHead(armorStand, "parrot");
		
		armorStand.setCustomName(player.getName() + " cminiature");
		armorStand.setCustomNameVisible(false);
		armorStand.setArms(true);
		armorStand.setGravity(false);
		armorStand.setBasePlate(false);
		
		Main.getInstance().miniature.put(armorStand, armorStand);
		PlayerUtils.savePlayer(player, "PARROT");
		
		ParticleUtils.spawnMiniatureParticle(armorStand);
		PetUtils.animation(armorStand, player);
		PetUtils.follow(armorStand, player);
		PetUtils.runnableLoop(player, armorStand);
	}
}
