package ml.eldub.miniatures.particles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The particles the miniatures show, each sent through the 1.9-1.12 Particle of the same name to
 * the players near the spot.
 */
public enum ParticleEffect {
	CLOUD, CRIT, DRIP_LAVA, FIREWORKS_SPARK, FLAME, HEART, LAVA, NOTE, PORTAL, REDSTONE, SLIME, SMOKE_NORMAL, SNOWBALL, SPELL_INSTANT, SPELL_WITCH, VILLAGER_HAPPY, WATER_SPLASH;

	private final Particle particle = Particle.valueOf(name());

	/**
	 * Shows the particle to every player in the center's world within range blocks of it.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == center.getWorld() && player.getLocation().distanceSquared(center) <= range * range) {
				player.spawnParticle(particle, center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}

	/**
	 * A coloured particle: the client reads the colour from the offsets when the amount is 0.
	 */
	public void display(OrdinaryColor color, Location center, double range) {
		display(color.red / 255F, color.green / 255F, color.blue / 255F, 1F, 0, center, range);
	}

	public static final class OrdinaryColor {
		private final int red;
		private final int green;
		private final int blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}
}
