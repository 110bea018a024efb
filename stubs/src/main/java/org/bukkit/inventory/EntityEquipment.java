// Stand-in for the Bukkit API (not the real library): worn and held items; a player's hand is its inventory's held slot.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack helmet, chestplate, leggings, boots, hand;
	private PlayerInventory inventory;

	public void setInventory(PlayerInventory inventory) {
		this.inventory = inventory;
	}

	public ItemStack getItemInHand() {
		return inventory != null ? inventory.getItemInHand() : hand;
	}

	public void setItemInHand(ItemStack item) {
		if (inventory != null) inventory.setItem(inventory.getHeldItemSlot(), item);
		else hand = item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}
}
