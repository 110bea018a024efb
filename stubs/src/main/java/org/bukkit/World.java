// Stand-in for the Bukkit API (not the real library): a world holding its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A copy, so callers may remove entities while looping. */
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	public Entity spawnEntity(Location location, EntityType type) {
		if (type != EntityType.ARMOR_STAND) throw new IllegalArgumentException("Cannot spawn " + type);
		return addEntity(new ArmorStand(location));
	}

	public Entity addEntity(Entity entity) {
		entities.add(entity);
		return entity;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
