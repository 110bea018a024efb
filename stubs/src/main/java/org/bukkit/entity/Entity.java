// Stand-in for the Bukkit API (not the real library): an entity with a location, a custom name and a life.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private final String defaultName;
	private final UUID uuid;
	private Location location;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	protected Entity(EntityType type, String defaultName, UUID uuid, Location location) {
		this.type = type;
		this.defaultName = defaultName;
		this.uuid = uuid;
		this.location = location.clone();
	}

	/** The custom name when one is set. */
	public String getName() {
		return customName != null ? customName : defaultName;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always true here, and a removed entity still gets its location changed; Bukkit returns false
	 * for a dead entity and leaves it where it is.
	 */
	public boolean teleport(Location to) {
		if (to.getWorld() != getWorld() && !dead) {
			getWorld().removeEntity(this);
			to.getWorld().addEntity(this);
		}
		location = to.clone();
		return true;
	}

	public void remove() {
		dead = true;
		getWorld().removeEntity(this);
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isValid() {
		return !dead;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}
}
