// Stand-in for the Bukkit API (not the real library): the 1.8-1.12 material names the plug-in's code and configs use.
package org.bukkit;

public enum Material {
	AIR, ARROW, BARRIER, BOOK, BOW, CHEST, COMPASS, EMERALD, ENDER_PEARL, FLINT_AND_STEEL, GLASS_BOTTLE, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, NETHER_STAR, PAPER, RED_ROSE, REDSTONE_BLOCK, SKULL_ITEM, SLIME_BALL, STONE_HOE, SUGAR_CANE;

	/** Null for an unknown or missing name (the exact constant name). */
	public static Material getMaterial(String name) {
		for (Material m : values()) if (m.name().equals(name)) return m;
		return null;
	}
}
