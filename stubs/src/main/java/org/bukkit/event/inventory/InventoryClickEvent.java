// Stand-in for the Bukkit API (not the real library): a click in a slot of an inventory, or outside (no inventory).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final HumanEntity who;
	private final Inventory clicked;
	private final int slot;
	private final InventoryType.SlotType slotType;

	public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, InventoryType.SlotType slotType) {
		this.who = who;
		this.clicked = clicked;
		this.slot = slot;
		this.slotType = slotType;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public ItemStack getCurrentItem() {
		return clicked == null ? null : clicked.getItem(slot);
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}
}
