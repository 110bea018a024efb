// Stand-in for the Bukkit API (not the real library).
package org.bukkit.event.player;

import org.bukkit.event.Cancellable;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {
	private final ArmorStand stand;

	public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand) {
		super(player);
		this.stand = stand;
	}

	public ArmorStand getRightClicked() {
		return stand;
	}
}
