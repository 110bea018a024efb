// Stand-in for the Bukkit API (not the real library): an online player whose chat, sounds and particles go to the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
	private final Server server;
	private final Map<Particle, Integer> particlesSeen = new TreeMap<>();

	/** The UUID is the offline-mode one, so it stays the same on every join. */
	public Player(Server server, String name, Location location) {
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.log("[" + getName() + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(getName(), node);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.log("[" + getName() + "] sound " + sound + " volume " + volume + " pitch " + pitch);
	}

	/** A line starting with / runs that command as this player. */
	public void chat(String message) {
		if (message.startsWith("/")) server.dispatchCommand(this, message.substring(1));
		else server.log("<" + getName() + "> " + message);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		particlesSeen.merge(particle, 1, Integer::sum);
	}

	public void updateInventory() {
	}

	/** Particles shown since the last call, counted by kind (the stand-in's own accessor). */
	public Map<Particle, Integer> takeParticlesSeen() {
		Map<Particle, Integer> seen = new TreeMap<>(particlesSeen);
		particlesSeen.clear();
		return seen;
	}
}
