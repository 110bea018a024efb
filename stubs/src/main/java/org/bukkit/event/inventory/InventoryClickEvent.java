// Stand-in for the Bukkit API (not the real library): a click in a slot of an inventory, or outside (no inventory),
// while an inventory (the open menu, else the player's own) is open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final HumanEntity who;
	private final Inventory open;
	private final Inventory clicked;
	private final int slot;
	private final InventoryType.SlotType slotType;
	private final boolean shift;

	public InventoryClickEvent(HumanEntity who, Inventory open, Inventory clicked, int slot, InventoryType.SlotType slotType, boolean shift) {
		this.who = who;
		this.open = open;
		this.clicked = clicked;
		this.slot = slot;
		this.slotType = slotType;
		this.shift = shift;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return open;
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

	public boolean isShiftClick() {
		return shift;
	}
}
