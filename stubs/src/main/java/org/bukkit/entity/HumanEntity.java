// Stand-in for the Bukkit API (not the real library): a human with an inventory and an open menu.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	protected HumanEntity(String name, UUID uuid, Location location) {
		super(EntityType.PLAYER, name, uuid, location);
		getEquipment().setInventory(inventory);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	/** The open menu, or null (the stand-in's own accessor). */
	public Inventory getOpenMenu() {
		return openInventory;
	}
}
