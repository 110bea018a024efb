// Stand-in for the Bukkit API (not the real library).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {
	private final EntityEquipment equipment = new EntityEquipment();

	protected LivingEntity(EntityType type, String defaultName, UUID uuid, Location location) {
		super(type, defaultName, uuid, location);
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}
}
