// Stand-in for the Bukkit API (not the real library): the 1.9-1.12 particle names the plug-in shows.
package org.bukkit;

public enum Particle {
	CLOUD, CRIT, DRIP_LAVA, FIREWORKS_SPARK, FLAME, HEART, LAVA, NOTE, PORTAL, REDSTONE, SLIME, SMOKE_NORMAL, SNOWBALL, SPELL_INSTANT, SPELL_WITCH, VILLAGER_HAPPY, WATER_SPLASH
}
