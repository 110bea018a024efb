// Stand-in for the Bukkit API (not the real library): a head's owner, and the game profile a server keeps in the
// private field "profile" (set by reflection to give a head a texture, as on 1.8-1.12 servers).
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
	private String owner;
	private GameProfile profile;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	/** The profile set by reflection, or null (the stand-in's own accessor). */
	public GameProfile getProfile() {
		return profile;
	}

	@Override
	public SkullMeta clone() {
		return (SkullMeta) super.clone();
	}
}
