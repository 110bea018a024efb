// Stand-in for the Bukkit API (not the real library).
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, DROPPED_ITEM, PLAYER
}
