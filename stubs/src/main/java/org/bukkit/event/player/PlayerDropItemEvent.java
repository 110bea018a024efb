// Stand-in for the Bukkit API (not the real library).
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
	private final Item drop;

	public PlayerDropItemEvent(Player player, Item drop) {
		super(player);
		this.drop = drop;
	}

	public Item getItemDrop() {
		return drop;
	}
}
