// The stand-in Minecraft server's start and console (not a real server): it loads the plug-ins in ./plugins the way a
// server does, then reads console lines from standard input so a person can act as the players. See README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInServer {
	private final Server server;

	public StandInServer(File root, PrintStream out) {
		server = new Server(root, out);
	}

	public static void main(String[] args) throws IOException {
		StandInServer host = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
		host.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!host.execute(line)) return;
		}
		host.execute("stop");
	}

	public Server server() {
		return server;
	}

	public void start() {
		server.log("Starting stand-in server, " + server.getVersion());
		server.loadPlugins();
		server.log("Done. Console lines: join, quit, op, perm, chat, click, hold, use, drop, hit, touch, world, move, die, respawn, tick, entities, inventory, particles, reload, stop; any other line runs as a console command.");
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean execute(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) return true;
		server.log("> " + line);
		String[] w = line.split(" +");
		try {
			switch (w[0]) {
			case "join" -> join(w[1], w.length > 2 ? w[2] : "world");
			case "quit" -> {
				Player p = player(w[1]);
				fire(new PlayerQuitEvent(p));
				server.removePlayer(p);
				server.log(p.getName() + " left the game");
			}
			case "op" -> server.setOp(w[1]);
			case "perm" -> server.addPermission(w[1], w[2]);
			case "chat" -> player(w[1]).chat(rest(line, 2));
			case "click" -> click(player(w[1]), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("shift"));
			case "hold" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			case "use" -> fire(new PlayerInteractEvent(player(w[1]), Action.RIGHT_CLICK_AIR));
			case "drop" -> drop(player(w[1]));
			case "hit" -> {
				Entity e = entity(rest(line, 1));
				if (!fire(new EntityDamageEvent(e)) && !(e instanceof Player)) {
					e.remove();
					server.log(e.getName() + " was destroyed");
				}
			}
			case "touch" -> {
				Entity e = entity(rest(line, 2));
				if (!(e instanceof ArmorStand)) throw new IllegalArgumentException(e.getName() + " is no armour stand");
				if (!fire(new PlayerArmorStandManipulateEvent(player(w[1]), (ArmorStand) e))) server.log(w[1] + " manipulated " + e.getName());
			}
			case "world" -> {
				Player p = player(w[1]);
				World from = p.getWorld();
				p.teleport(world(w[2]).getSpawnLocation());
				fire(new PlayerChangedWorldEvent(p, from));
			}
			case "move" -> {
				Player p = player(w[1]);
				p.teleport(new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			}
			case "die" -> {
				Player p = player(w[1]);
				// Only the event fires and the inventory is left as it is, whereas a server also
				// drops the items that the death event lists.
				fire(new PlayerDeathEvent(p));
				server.log(p.getName() + " died");
			}
			case "respawn" -> {
				Player p = player(w[1]);
				fire(new PlayerRespawnEvent(p));
				// Sends the player to the first world's spawn whatever the listeners chose,
				// whereas on a server the respawn event's location decides where the player
				// appears.
				p.teleport(server.getWorlds().get(0).getSpawnLocation());
			}
			case "tick" -> {
				int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
				for (int i = 0; i < n; i++) server.getScheduler().tick();
			}
			case "entities" -> {
				for (World world : server.getWorlds()) for (Entity e : world.getEntities()) server.log(describe(e));
			}
			case "inventory" -> inventory(player(w[1]));
			case "particles" -> {
				Map<?, Integer> seen = player(w[1]).takeParticlesSeen();
				server.log("[" + w[1] + "] particles " + (seen.isEmpty() ? "none" : seen.toString()));
			}
			case "reload" -> {
				server.disablePlugins();
				server.loadPlugins();
			}
			case "stop" -> {
				server.disablePlugins();
				server.log("Server stopped.");
				return false;
			}
			default -> server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
			}
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			server.log("Cannot run '" + line + "': " + e.getMessage());
		}
		return true;
	}

	private void join(String name, String worldName) {
		if (server.getPlayer(name) != null && server.getPlayer(name).getName().equals(name)) throw new IllegalArgumentException(name + " is already online");
		Player p = server.addPlayer(name, world(worldName));
		server.log(name + " joined the game");
		fire(new PlayerJoinEvent(p));
	}

	/** Slots below the open menu's size are the menu's; the next ones are the player's own slots 0-35; -999 is outside. */
	private void click(Player p, int slot, boolean shift) {
		Inventory menu = p.getOpenMenu();
		Inventory open = menu != null ? menu : p.getInventory();
		InventoryClickEvent event;
		if (slot == -999) {
			event = new InventoryClickEvent(p, open, null, slot, SlotType.OUTSIDE, shift);
		} else if (menu != null && slot < menu.getSize()) {
			event = new InventoryClickEvent(p, open, menu, slot, SlotType.CONTAINER, shift);
		} else {
			int index = menu != null ? slot - menu.getSize() : slot;
			if (index < 0 || index >= p.getInventory().getSize()) throw new IllegalArgumentException("no slot " + slot);
			event = new InventoryClickEvent(p, open, p.getInventory(), index, index < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER, shift);
		}
		fire(event);
	}

	/** Drops one of the held items into the world; a cancelled drop puts it back. */
	private void drop(Player p) {
		int slot = p.getInventory().getHeldItemSlot();
		ItemStack held = p.getInventory().getItem(slot);
		if (held == null) throw new IllegalArgumentException(p.getName() + " holds nothing");
		ItemStack before = held.clone();
		ItemStack one = held.clone();
		one.setAmount(1);
		if (held.getAmount() > 1) held.setAmount(held.getAmount() - 1);
		else p.getInventory().setItem(slot, null);
		Item item = (Item) p.getWorld().addEntity(new Item(p.getLocation(), one));
		if (fire(new PlayerDropItemEvent(p, item))) {
			item.remove();
			p.getInventory().setItem(slot, before);
		}
	}

	private void inventory(Player p) {
		Inventory inv = p.getOpenMenu() != null ? p.getOpenMenu() : p.getInventory();
		server.log("[" + p.getName() + "] " + (inv == p.getInventory() ? "own inventory, holding slot " + p.getInventory().getHeldItemSlot() : "menu \"" + inv.getName() + "\""));
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) != null) server.log("  slot " + i + ": " + describe(inv.getItem(i)));
		}
	}

	/** Fires the event and says so when a listener cancelled it; true when cancelled. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		boolean cancelled = event instanceof Cancellable && event.isCancelled();
		// This console logs each cancelled event, which a server does not do.
		if (cancelled) server.log("(" + event.getEventName() + " cancelled)");
		return cancelled;
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private World world(String name) {
		World world = server.getWorld(name);
		if (world == null) throw new IllegalArgumentException("no world " + name);
		return world;
	}

	private Entity entity(String name) {
		for (World world : server.getWorlds()) for (Entity e : world.getEntities()) if (e.getName().equals(name)) return e;
		throw new IllegalArgumentException("no entity named " + name);
	}

	private static String rest(String line, int words) {
		return line.split(" +", words + 1)[words];
	}

	public static String describe(Entity e) {
		StringBuilder s = new StringBuilder(e.getType() + " \"" + e.getName() + "\" " + e.getLocation());
		if (e instanceof ArmorStand) {
			ArmorStand a = (ArmorStand) e;
			EntityEquipment eq = a.getEquipment();
			s.append(a.isVisible() ? " visible" : " invisible").append(a.isSmall() ? " small" : "");
			s.append(" | helmet ").append(describe(eq.getHelmet())).append(" | chestplate ").append(describe(eq.getChestplate()));
			s.append(" | leggings ").append(describe(eq.getLeggings())).append(" | boots ").append(describe(eq.getBoots()));
			s.append(" | hand ").append(describe(eq.getItemInHand()));
		}
		return s.toString();
	}

	/** Material, data value, amount, then the meta: name, lore, skull owner, texture (decoded), colour. */
	public static String describe(ItemStack item) {
		if (item == null) return "-";
		StringBuilder s = new StringBuilder(item.getType().name());
		if (item.getDurability() != 0) s.append(':').append(item.getDurability());
		if (item.getAmount() != 1) s.append(" x").append(item.getAmount());
		ItemMeta meta = item.getItemMeta();
		if (meta == null || !item.hasItemMeta()) return s.toString();
		if (meta.hasDisplayName()) s.append(" name \"").append(meta.getDisplayName()).append('"');
		if (meta.getLore() != null) s.append(" lore ").append(meta.getLore());
		if (meta instanceof SkullMeta) {
			SkullMeta skull = (SkullMeta) meta;
			if (skull.getOwner() != null) s.append(" owner ").append(skull.getOwner());
			if (skull.getProfile() != null) {
				skull.getProfile().getProperties().get("textures").forEach(p -> s.append(" texture ").append(new String(Base64.getDecoder().decode(p.getValue()), StandardCharsets.UTF_8)));
			}
		}
		if (meta instanceof LeatherArmorMeta) s.append(" colour ").append(((LeatherArmorMeta) meta).getColor());
		return s.toString();
	}
}
