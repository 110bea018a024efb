/*
 * Builds and animates per-player "miniature" pets made of armor stands, which are found by entity
 * name: the player's name plus " cminiature" for the head stand, or plus " cminiature body" for
 * the body stand. Helpers dress a stand (getHead, rainbowBoots), offset spawn locations, and start
 * repeating scheduler tasks that bob or tilt a stand, steer it toward its owner, and remove pets
 * in other or disabled worlds. Each task cancels itself once its stand is dead or invalid, so
 * removing the stands with killPet also ends their tasks. followB needs a body stand with the
 * exact name to exist already.
 */
package ml.eldub.miniatures.utils;

import java.util.HashMap;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class PetUtils {
	
	public static HashMap<ArmorStand, ArmorStand> stopanimation = new HashMap<>();
	
	/**
	 * Scans every entity in every loaded world, so its cost grows with the server's entity count.
	 * Players are skipped even if their name matches, and both the head and body stands of this
	 * player are removed.
	 */
	public static void killPet(Player player) {
		for (World w: Bukkit.getWorlds()) {
			for (Entity e: w.getEntities()) {
				if (!(e instanceof Player)) if (e.getName().equals(player.getName() + " cminiature") || e.getName().equals(player.getName() + " cminiature body")) {
					e.remove();
				}
			}
		}
	}
	
	public static Location getPetLocation(Location location) {
		// Location.add changes the passed object in place and returns it, so the caller's Location
		// moves too, e.g. (0, 64, 0) becomes (1, 64.7, 1.2).
		return location.add(1.0, 0.7, 1.2);
	}
	
	public static Location getBodyLocation(Location location) {
		// Also changes its argument in place; applied after getPetLocation, the result sits 0.7
		// below the original point.
		return location.add(0.0, -1.4, 0.0);
	}
	
	/**
	 * Runs one 24-step cycle: x counts 1 to 24 and becomes the stand's pitch, the head pose tilts
	 * from -2 up to 12 degrees and back, and the stand rises 0.1 on five steps (5, 8, 9, 11, 13)
	 * and drops 0.1 on five (14, 17, 20, 21, 23). The net height change per cycle is zero, so the
	 * stand does not drift.
	 */
	public static void animation(ArmorStand am, Player player) {
		new BukkitRunnable() {
			int x = 0;
				public void run() {
					if (am.isDead() || !am.isValid()) { cancel(); return; }
					x++;
					Location l = am.getLocation();
					l.setPitch(x);
					// loc is read before the pitch teleport, so on a step that moves the stand
					// vertically it ends with the previous step's pitch.
					Location loc = am.getLocation();
					am.teleport(l);
					if (x == 5) {
						am.setHeadPose(new EulerAngle(Math.toRadians(-2), 0, 0));
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}
					if (x == 6) {
						am.setHeadPose(new EulerAngle(Math.toRadians(0), 0, 0));
					}
					if (x == 7) {
						am.setHeadPose(new EulerAngle(Math.toRadians(1), 0, 0));
					}
					if (x == 8) {
						am.setHeadPose(new EulerAngle(Math.toRadians(2), 0, 0));
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}
					if (x == 9) {
						am.setHeadPose(new EulerAngle(Math.toRadians(3), 0, 0));
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}
					if (x == 10) {
						am.setHeadPose(new EulerAngle(Math.toRadians(4), 0, 0));
					}
					if (x == 11) {
						am.setHeadPose(new EulerAngle(Math.toRadians(5), 0, 0));
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}
					if (x == 12) {
						am.setHeadPose(new EulerAngle(Math.toRadians(6), 0, 0));
					}
					if (x == 13) {
						am.setHeadPose(new EulerAngle(Math.toRadians(7), 0, 0));
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}
					if (x == 14) {
						am.setHeadPose(new EulerAngle(Math.toRadians(8), 0, 0));
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}
					if (x == 15) {
						am.setHeadPose(new EulerAngle(Math.toRadians(10), 0, 0));
					}
					if (x == 16) {
						am.setHeadPose(new EulerAngle(Math.toRadians(12), 0, 0));
					}
					if (x == 17) {
						am.setHeadPose(new EulerAngle(Math.toRadians(12), 0, 0));
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}
					if (x == 18) {
						am.setHeadPose(new EulerAngle(Math.toRadians(7), 0, 0));
					}
					if (x == 19) {
						am.setHeadPose(new EulerAngle(Math.toRadians(6), 0, 0));
					}
					if (x == 20) {
						am.setHeadPose(new EulerAngle(Math.toRadians(5), 0, 0));
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}
					if (x == 21) {
						am.setHeadPose(new EulerAngle(Math.toRadians(4), 0, 0));
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}
					if (x == 22) {
						am.setHeadPose(new EulerAngle(Math.toRadians(3), 0, 0));
					}
					if (x == 23) {
						am.setHeadPose(new EulerAngle(Math.toRadians(2), 0, 0));
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}
					if (x == 24) {
						am.setHeadPose(new EulerAngle(Math.toRadians(-2), 0, 0));
						// Resets x to 0, so the next run sees x = 1 and the cycle repeats.
						x = x - 24;
					}
				}

		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}

	/**
	 * Does the same vertical bob and pitch sweep as animation but never changes the head pose.
	 */
	public static void animationB(ArmorStand am, Player player) {
		new BukkitRunnable() {
			int x = 0;
				public void run() {
					if (am.isDead() || !am.isValid()) { cancel(); return; }
					x++;
					Location l = am.getLocation();
					l.setPitch(x);
					Location loc = am.getLocation();
					am.teleport(l);
					if (x == 5) {
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}

					if (x == 8) {
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}

					if (x == 9) {
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}

					if (x == 11) {
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}

					if (x == 13) {
						loc.add(0, 0.1, 0);
						am.teleport(loc);
					}

					if (x == 14) {
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}

					if (x == 17) {
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}

					if (x == 20) {
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}

					if (x == 21) {
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}

					if (x == 23) {
						loc.add(0, -0.1, 0);
						am.teleport(loc);
					}

					if (x == 24) {
						// Resets x to 0 so the 24-step cycle repeats.
						x = x - 24;
					}
				}

		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}


	/**
	 * Runs until en is gone. A stand named with the " cminiature body" suffix never matches the
	 * check below, so its task does nothing except check for removal.
	 */
	public static void runnableLoop(Player player, Entity en) {
		new BukkitRunnable() {
			
			@Override
			public void run() {
				if (en.isDead() || !en.isValid()) { cancel(); return; }
				// Only acts on the player's own miniature stand.
				if (en.getName().equals(player.getName() + " cminiature")) {
					// Worlds are compared by name. Only this stand is removed here, not the body
					// stand.
					if (!en.getWorld().getName().equals(player.getWorld().getName())) {
						en.remove();
					}
					// killPet runs once per matching config entry. It also removes en, so this
					// task cancels on its next run.
					for (String worlds: Main.getInstance().getConfig().getStringList("disabled-worlds")) {
						if (player.getWorld().getName().equals(worlds)) {
							killPet(player);
						}
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);
	}

	public static void getHead(ArmorStand a, String miniature) {
		// Reads the entry under the miniature key in the heads data; value is read both as text
		// and as an int because the ID branch needs a number.
		String type = Main.getInstance().getHeadsData().getString(miniature + ".type");
		String value = Main.getInstance().getHeadsData().getString(miniature + ".value");
		int valueint = Main.getInstance().getHeadsData().getInt(miniature + ".value");
		if (type.toUpperCase().equalsIgnoreCase("LINK")) {
			ItemStack skull = Skull.getSkull(value); // custom textured skull built from the link
			a.setHelmet(skull);
		}
		// Damage value 3 is the player skull variant of the legacy SKULL_ITEM, and its owner
		// decides the skin.
		if (type.toUpperCase().equalsIgnoreCase("NAME")) {
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta skullmeta = (SkullMeta) skull.getItemMeta();
			skullmeta.setOwner(value);
			skull.setItemMeta(skullmeta);
			a.setHelmet(skull);
		}
		// Uses the configured number as the skull's damage value, which picks the skull variant.
		// If the type matches none of the three branches, the helmet is left unchanged.
		if (type.toUpperCase().equalsIgnoreCase("ID")) {
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) valueint);
			a.setHelmet(skull);
		}
	}
	
	public static void follow(final ArmorStand a, final Player player) {
		(new BukkitRunnable() {public void run() {
			if (a.isValid() && !a.isDead()) {
				// atan2 of the z and x differences gives the heading in degrees; subtracting 90
				// turns it into Minecraft yaw, where 0 faces +Z. Example: player one block toward
				// +Z gives atan2(1, 0) = 90 degrees, so yaw is 0.
				float yaw = (float) Math.toDegrees(Math.atan2(player.getLocation().getZ() - a.getLocation().getZ(), player.getLocation().getX() - a.getLocation().getX())) - 90;
				// Negated so that a player above the stand gives a negative (upward) pitch.
				// Example: player 1 block higher and 1 block away horizontally gives -45.
				float pitch = (float) -Math.toDegrees(Math.atan2(player.getLocation().getY() - a.getLocation().getY(), Math.hypot(player.getLocation().getX() - a.getLocation().getX(), player.getLocation().getZ() - a.getLocation().getZ())));
				double y = player.getLocation().getY() + 0.7;
				Location look = a.getLocation();
				look.setYaw(yaw);
				look.setPitch(pitch);
				a.teleport(look);
				// 3.2 squared is about 1.79 blocks. Closer than that, the stand only turns in
				// place. Farther away, it steps 0.6 blocks horizontally toward the player on each
				// run, and its height snaps to the player's feet plus 0.7.
				if (player.getLocation().distanceSquared(a.getLocation()) >= 3.2) {
					Location loc = a.getLocation().add(player.getLocation().toVector().subtract(a.getLocation().toVector()).setY(0).normalize().multiply(0.6));	
					loc.setYaw(yaw);
					loc.setPitch(pitch);
					loc.setY(y);
					a.teleport(loc);
				}
			
			} else cancel(); } }).runTaskTimer(Main.getInstance(), 0L, 0L);
	}

	/**
	 * Each run searches all worlds for the body stand by name. The head is placed at the body's x
	 * and z with y set to player Y minus 0.1 (-1.4 + 1.3). With no body stand it never moves; with
	 * several, the last one found wins.
	 */
	public static void followB(final ArmorStand a, final Player player) {
		(new BukkitRunnable() {public void run() {
			if (a.isValid() && !a.isDead()) {
				float yaw = (float) Math.toDegrees(Math.atan2(player.getLocation().getZ() - a.getLocation().getZ(), player.getLocation().getX() - a.getLocation().getX())) - 90;
				float pitch = (float) -Math.toDegrees(Math.atan2(player.getLocation().getY() - a.getLocation().getY(), Math.hypot(player.getLocation().getX() - a.getLocation().getX(), player.getLocation().getZ() - a.getLocation().getZ())));
				double y = player.getLocation().getY() - 1.4;
				for (World w: Bukkit.getWorlds()) {
					for (Entity e: w.getEntities()) {
						if (!(e instanceof Player)) if (e.getName().equals(player.getName() + " cminiature body")) {
							Location loc = e.getLocation();
							loc.setYaw(yaw);
							loc.setPitch(pitch);
							loc.setY(y + 1.3);
							a.teleport(loc);
						}
					}
				}
			
			} else cancel(); } }).runTaskTimer(Main.getInstance(), 0L, 0L);
	}

	public static void followC(final ArmorStand a, final Player player) {
		(new BukkitRunnable() {public void run() {
			if (a.isValid() && !a.isDead()) {
				float yaw = (float) Math.toDegrees(Math.atan2(player.getLocation().getZ() - a.getLocation().getZ(), player.getLocation().getX() - a.getLocation().getX())) - 90;
				float pitch = (float) -Math.toDegrees(Math.atan2(player.getLocation().getY() - a.getLocation().getY(), Math.hypot(player.getLocation().getX() - a.getLocation().getX(), player.getLocation().getZ() - a.getLocation().getZ())));
				double y = player.getLocation().getY() - 1.4;
				// Uses the same 3.2 squared-distance threshold as follow but steps only 0.3 blocks
				// per run, and its height is held 1.4 below the player's feet.
				if (player.getLocation().distanceSquared(a.getLocation()) >= 3.2) {
					Location loc = a.getLocation().add(player.getLocation().toVector().subtract(a.getLocation().toVector()).setY(0).normalize().multiply(0.3));	
					loc.setYaw(yaw);
					loc.setPitch(pitch);
					loc.setY(y);
					a.teleport(loc);
				}
			
			} else cancel(); } }).runTaskTimer(Main.getInstance(), 0L, 0L);
	}
	
	public static void rainbowBoots(final ArmorStand a) {
ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
// One meta object and one ItemStack are reused for every color change. After each change the meta
// is written back and the boots set again, so the stand shows the new color.
final LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
bootsmeta.setColor(Color.SILVER);
boots.setItemMeta(bootsmeta);
a.setBoots(boots);
// Starts after one tick, then changes color every 3 runs in an 18-run cycle: red at 3, orange 6,
// yellow 9, lime 12, blue 15, purple 18. Silver is shown only before the first red.
new BukkitRunnable() {
	int x = 0;
		public void run() {
			if (a.isDead() || !a.isValid()) { cancel(); return; }
			x++;
			if (x == 3) {
				bootsmeta.setColor(Color.RED);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
			}
			if (x == 6) {
				bootsmeta.setColor(Color.ORANGE);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
			}
			if (x == 9) {
				bootsmeta.setColor(Color.YELLOW);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
			}
			if (x == 12) {
				bootsmeta.setColor(Color.LIME);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
			}
			if (x == 15) {
				bootsmeta.setColor(Color.BLUE);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
			}
			if (x == 18) {
				bootsmeta.setColor(Color.PURPLE);
				boots.setItemMeta(bootsmeta);
				a.setBoots(boots);
				// Resets x to 0 so the color sequence restarts with red three runs later.
				x = x - 18;
			}
		}

}.runTaskTimer(Main.getInstance(), 1L, 1L);
	}
}
