// Stand-in for the Bukkit API (not the real library).
package org.bukkit.event.inventory;

public enum InventoryType {
	;

	public enum SlotType {
		CONTAINER, QUICKBAR, OUTSIDE
	}
}
