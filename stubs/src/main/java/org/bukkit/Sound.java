// Stand-in for the Bukkit API (not the real library): the sound names options.noPermSound may take (1.8 and 1.9+).
package org.bukkit;

public enum Sound {
	ANVIL_USE, BLOCK_ANVIL_USE
}
