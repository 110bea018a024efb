/*
 * Builds a two-part miniature from two invisible armor stands, each wearing a textured skull item
 * as a helmet. The upper stand is small and carries the head, and the lower one carries the body.
 * Only the upper stand is registered in Main's miniature map and passed to the repeating loop.
 * Each stand gets its own follow routine.
 */
package ml.eldub.miniatures.types.special;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;
import ml.eldub.miniatures.utils.ParticleUtils;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BB8 {
	
	public static void spawn(Player p) {
		
		// getLocation returns a new Location, so adding 1.3 to Y raises only the head stand's
		// spawn point above the body stand.
		ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getBodyLocation(p.getLocation().add(0, 1.3, 0)), EntityType.ARMOR_STAND);
		ArmorStand bodyStand = (ArmorStand) p.getWorld().spawnEntity(PetUtils.getBodyLocation(p.getLocation()), EntityType.ARMOR_STAND);
		
		// Only the head stand is shrunk, and the body stand keeps full size.
		stand.setSmall(true);
		
		ItemStack head = Skull.getSkull("http://textures.minecraft.net/texture/42d271f82674916dcb47b372a572f61e7472fe063b2c9246aeeb7c57a8835");
		ItemStack body = Skull.getSkull("http://textures.minecraft.net/texture/b787dc44172d6887476aa197e0fd35d67dc37c379fbd22e646f1af173ad06a64");
		
		stand.setCustomName(p.getName() + " cminiature");
		bodyStand.setCustomName(p.getName() + " cminiature body");
		stand.setCustomNameVisible(false);
		stand.setArms(false);
		stand.setGravity(false);
		
		bodyStand.setCustomNameVisible(false);
		bodyStand.setArms(false);
		bodyStand.setGravity(false);
		
		stand.setBasePlate(false);
		bodyStand.setBasePlate(false);
		
		// Both stands are invisible, so only their skull helmets can be seen.
		stand.setVisible(false);
		bodyStand.setVisible(false);
		
		stand.setHelmet(head);
		bodyStand.setHelmet(body);
		
		// bodyStand is not added here, and it is told apart only by the " body" suffix on its
		// name.
		Main.getInstance().miniature.put(stand, stand);
		PlayerUtils.savePlayer(p, "BB8");
		ParticleUtils.spawnMiniatureParticle(stand);
		
		PetUtils.followB(stand, p);
		
		// The body stand is moved by followC, not followB.
		PetUtils.followC(bodyStand, p);
		
		PetUtils.runnableLoop(p, stand);
	}
	
}
