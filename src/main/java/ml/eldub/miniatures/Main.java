/*
 * Starts and stops the plugin. On enable it stores the static instance, stops on a 1.7 server,
 * registers the command and the listeners, and opens MySQL and runs the update check when the
 * config asks for them. It then fills in config defaults and loads data.yml, heads.yml and
 * menu.yml from the data folder. data.yml keeps per-player records under players.<uuid>, which
 * playerHasPet and isValidPlayer read and saveData writes back. Online players whose record has
 * the pet flag get their pet respawned on enable, and every flagged pet is killed on disable.
 */
package ml.eldub.miniatures;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import ml.eldub.miniatures.commands.PlayerCommand;
import ml.eldub.miniatures.events.GuiEvents;
import ml.eldub.miniatures.events.PetEvents;
import ml.eldub.miniatures.events.PlayerEvents;
import ml.eldub.miniatures.mysql.MySQL;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;
import ml.eldub.miniatures.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	// Doggos
		public HashMap<Player, Player> doge = new HashMap<Player, Player>(); // Creates MicroDoges
		public HashMap<Player, Player> kiss = new HashMap<Player, Player>(); // Creates Kiss
		public HashMap<Player, Player> alien = new HashMap<Player, Player>(); // Creates Alien
		public HashMap<Player, Player> robot = new HashMap<Player, Player>(); // Creates Robot
		public HashMap<Player, Player> devil = new HashMap<Player, Player>(); // Creates Devil
		public HashMap<Player, Player> ender = new HashMap<Player, Player>(); // Creates Ender
		public HashMap<Player, Player> panda = new HashMap<Player, Player>(); // Creates Panda
		public HashMap<Player, Player> koala = new HashMap<Player, Player>(); // Creates Koala
		public HashMap<Player, Player> ghost = new HashMap<Player, Player>(); // Creates Ghost
		public HashMap<Player, Player> sheep = new HashMap<Player, Player>(); // Creates Sheep
		public HashMap<Player, Player> witch = new HashMap<Player, Player>(); // Creates Witch
		public HashMap<Player, Player> dragon = new HashMap<Player, Player>(); // Creates Dragon
		public HashMap<Player, Player> zombie = new HashMap<Player, Player>(); // Creates Zombie
		public HashMap<Player, Player> dracula = new HashMap<Player, Player>(); // Creates Dracula
		public HashMap<Player, Player> pikachu = new HashMap<Player, Player>(); // Creates Pikachu
		public HashMap<Player, Player> jaketd = new HashMap<Player, Player>(); // Creates JaketheDog
		public HashMap<Player, Player> mrhappy = new HashMap<Player, Player>(); // Creates MrHappy
		public HashMap<Player, Player> penguin = new HashMap<Player, Player>(); // Creates Penguin
		public HashMap<Player, Player> creeper = new HashMap<Player, Player>(); // Creates Creeper
		public HashMap<Player, Player> scarecrow = new HashMap<Player, Player>(); // Creates Scarecrow
		public HashMap<Player, Player> astronaut = new HashMap<Player, Player>(); // Creates Astronaut
		public HashMap<Player, Player> teddybear = new HashMap<Player, Player>(); // Creates Teddybear
		public HashMap<Player, Player> irongolem = new HashMap<Player, Player>(); // Creates IronGolem
		public HashMap<Player, Player> grimreaper = new HashMap<Player, Player>(); // Creates GrimReaper
		public HashMap<Player, Player> swampmonster = new HashMap<Player, Player>(); // Creates Swampmonster
		public HashMap<Player, Player> clown = new HashMap<Player, Player>(); // Creates Clown
		
		public HashMap<Player, Player> cupid = new HashMap<Player, Player>(); // Creates Cupid
		public HashMap<Player, Player> parrot = new HashMap<Player, Player>(); // Creates Parrot
		public HashMap<Player, Player> rabbit = new HashMap<Player, Player>(); // Creates Rabbit
		
		// Special
		public HashMap<Player, Player> nyancat = new HashMap<Player, Player>(); // Creates NyanCat
		public HashMap<Player, Player> bb8 = new HashMap<Player, Player>(); // Creates BB-8 from Star Wars
		public HashMap<Player, Player> minime = new HashMap<Player, Player>(); // Creates MiniMe from Despicable Me
		
		public HashMap<Entity, Entity> miniature = new HashMap<Entity, Entity>();
		
		/**
		 * This runs while the plugin object is being built, before onEnable, so it reads
		 * config.yml as it stands at that moment. Every & becomes §, so a prefix like "&6[Pets]"
		 * turns into a color-coded "§6[Pets]".
		 */
		public String prefix = getConfig().getString("messages.general.prefix").replace("&", "§");
		private static String version = "1.1.2";
		public String ver = version;
		/**
		 * Set at the start of onEnable and never cleared, so getInstance returns null before the
		 * first enable.
		 */
		private static Main instance;
		
		public static Main getInstance() {
			return instance;
		}
		
		public int number = 3;
		
		@Override
		public void onEnable() {
			// This must come first, because CheckVersions is static and passes this field to
			// disablePlugin.
			instance = this;
			
			CheckVersions();
			// CheckVersions may have just disabled the plugin, so isEnabled is false and nothing
			// below runs; onDisable then finds data still null and returns early.
			if (!isEnabled()) return;
			registerCommands();
			
			// Registers all events
			Bukkit.getPluginManager().registerEvents(new GuiEvents(this), this);
			Bukkit.getPluginManager().registerEvents(new PetEvents(this), this);
			Bukkit.getPluginManager().registerEvents(new PlayerEvents(this), this);
			Bukkit.getServer().getPluginManager().registerEvents(this, this);
			
			// Prints message to console
			Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] v" + version + " created by PluginAuthor");
			Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] Plugin enabled correctly");
			
			// The MySQL calls run only when mysql.enabled is true, and they run in the order read
			// settings, connect, create table.
			if(getConfig().getBoolean("mysql.enabled")) {
				MySQL.readMySQL();
				MySQL.connect();
				MySQL.createTable();
			}
			
			if(getConfig().getBoolean("options.updateChecker")) {
				// Prints message to console
				Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] Checking for updates...");
					
				// Creates new instance for auto updater
				UpdateChecker updater = new UpdateChecker(this, 49925);
					
				// Any exception from the check is logged as severe with its stack trace, and
				// enabling carries on.
				try {
					// Checks if updater can find a new version
					if (updater.checkForUpdates()) {
						// Prints message to console
						Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] A new update of CubeMiniatures (" + updater.getLatestVersion() + ") is available! Download it at https://www.spigotmc.org/resources/49925/");
					} else {
						// Prints message to console
						Bukkit.getConsoleSender().sendMessage("[CubeMiniatures] You are running the latest version!");
					}
				} catch (Exception e) {
					Logger log = Logger.getLogger("Minecraft");
					log.severe("[CubeMiniatures] Update checker failed, could not connect to the API.");
					e.printStackTrace();
				}
			}
			
			// Sets the default no-permission sound name for the running server version
			if(Bukkit.getVersion().contains("1.8")) {
				getConfig().addDefault("options.noPermSound", "ANVIL_USE");
			}
			if(Bukkit.getVersion().contains("1.9")) {
				getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
			}
			if(Bukkit.getVersion().contains("1.10")) {
				getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
			}
			if(Bukkit.getVersion().contains("1.11")) {
				getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
			}
			if(Bukkit.getVersion().contains("1.12")) {
				getConfig().addDefault("options.noPermSound", "BLOCK_ANVIL_USE");
			}
			
			// With copyDefaults on, saveConfig writes every default that is missing from
			// config.yml, including the sound key set just above, back to disk.
			getConfig().options().copyDefaults(true); // Copies default config
			saveConfig(); // Saves default config
			
			dataFile = new File(getDataFolder(), "data.yml");
			
			if (!dataFile.exists()) {
				dataFile.getParentFile().mkdirs();
				// Passing false means an existing data.yml is never overwritten. The bundled copy
				// is written only on first run or after the file has been deleted.
				saveResource("data.yml", false);
			}
			
			// If loading fails, the error is printed and data stays a valid but empty
			// configuration, so later lookups see no players instead of a null object.
			data = new YamlConfiguration();
			try {
				try {
					data.load(dataFile);
				} catch(InvalidConfigurationException e) {
					e.printStackTrace();
				}
				getConfig().options().copyDefaults(true); // Copies default config
			} catch(IOException e) {
				e.printStackTrace();
			}
			
			headsFile = new File(getDataFolder(), "heads.yml");
			
			if (!headsFile.exists()) {
				headsFile.getParentFile().mkdirs();
				saveResource("heads.yml", false);
			}
			
			// heads.yml is set up the same way as data.yml: the bundled copy is written when the
			// file is missing, and load errors leave an empty configuration.
			heads = new YamlConfiguration();
			try {
				try {
					heads.load(headsFile);
				} catch(InvalidConfigurationException e) {
					e.printStackTrace();
				}
				getConfig().options().copyDefaults(true); // Copies default config
			} catch(IOException e) {
				e.printStackTrace();
			}
			
			loadMenuConfig();
			
			// This handles reloads while players are online. Each flagged pet is killed and
			// spawned again, except for players whose current world is listed under
			// disabled-worlds; their flag is left unchanged.
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(playerHasPet(all)) {
					// The list is rebuilt for every player who has a pet, straight from
					// disabled-worlds in config.yml.
					ArrayList<String> disabledworlds = new ArrayList<String>();
					for(String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
						disabledworlds.add(worlds);
					}
					if(disabledworlds.contains(all.getWorld().getName())) continue;
					PetUtils.killPet(all);
					PlayerUtils.spawnMiniature(all);
				}
			}
		}
		
		
		@Override
		public void onDisable() {
			// Nothing was loaded when CheckVersions disabled the plugin during onEnable.
			if (data == null) return;
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(playerHasPet(all)) {
					PetUtils.killPet(all);
				}
			}
			// This runs whether or not mysql.enabled was set during onEnable.
			MySQL.disconnect();
		}
		
		/**
		 * On a server whose version string contains "1.7", it logs a severe banner and disables
		 * the plugin through the static instance, which onEnable must already have set.
		 */
		public static void CheckVersions() {
			// Checks if server is running an old version
			if (Bukkit.getVersion().contains("1.7")) {
				Logger log = Logger.getLogger("Minecraft");
				log.severe("[CubeMiniatures] ==========================================================");
				log.severe("[CubeMiniatures] CubeMiniatures v" + version + " is not compatible with Minecraft 1.7");
				log.severe("[CubeMiniatures] Please use new versions (1.8+) to make plugin work");
				log.severe("[CubeMiniatures] ==========================================================");
				Bukkit.getServer().getPluginManager().disablePlugin(instance);
			}
		}	
		
		public void registerCommands() {
			getCommand("cubeminiatures").setExecutor(new PlayerCommand());
		}
		
		FileConfiguration data;
		File dataFile;
		
		/**
		 * Returns the live in-memory data.yml; edits reach the file only after saveData is called.
		 */
		public FileConfiguration getDataSource() {
			return data;
		}
		
		/**
		 * Writes the whole in-memory data configuration over data.yml, and prints any IOException
		 * without rethrowing it.
		 */
		public void saveData() {
			try {
				data.save(dataFile);
			} catch (IOException e) { e.printStackTrace(); }
		}
		
		/**
		 * A player is valid when getString for players.<uuid> returns anything other than null.
		 */
		public boolean isValidPlayer(Player p) {
			// Checks if player exists in system
			if(getDataSource().getString("players." + p.getUniqueId().toString()) == null) return false;
			return true;
		}
		
		/**
		 * Reads players.<uuid>.pet; a missing key reads as false, so an unknown player counts as
		 * having no pet.
		 */
		public boolean playerHasPet(Player p) {
			// Checks if player has a pet spawned
			if(data.getBoolean("players." + p.getUniqueId() + ".pet")) {
				return true;
			} else {
				return false;
			}
		}
		
		FileConfiguration heads;
		File headsFile;
		
		public FileConfiguration getHeadsData() {
			return heads;
		}
		
		/**
		 * Replaces heads with a fresh read of headsFile, so onEnable must already have set
		 * headsFile. A failed parse leaves an empty configuration.
		 */
		public void reloadHeadsData() {
			heads = new YamlConfiguration();
			try {
				try {
					heads.load(headsFile);
				} catch(InvalidConfigurationException e) {
					e.printStackTrace();
				}
				getConfig().options().copyDefaults(true); // Copies default config
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		FileConfiguration menu;
		File menuFile;
		
		public FileConfiguration getMenuConfig() {
			return menu;
		}
		
		/**
		 * Same as reloadHeadsData but for menu.yml; it relies on loadMenuConfig having set
		 * menuFile first.
		 */
		public void reloadMenuConfig() {
			menu = new YamlConfiguration();
			try {
				try {
					menu.load(menuFile);
				} catch(InvalidConfigurationException e) {
					e.printStackTrace();
				}
				getConfig().options().copyDefaults(true); // Copies default config
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Called once from onEnable. It sets menuFile, writes the bundled menu.yml if the file is
		 * missing, and then loads it.
		 */
		public void loadMenuConfig() {
			menuFile = new File(getDataFolder(), "menu.yml");
			
			if (!menuFile.exists()) {
				menuFile.getParentFile().mkdirs();
				saveResource("menu.yml", false);
			}
			
			menu = new YamlConfiguration();
			try {
				try {
					menu.load(menuFile);
				} catch(InvalidConfigurationException e) {
					e.printStackTrace();
				}
				getConfig().options().copyDefaults(true); // Copies default config
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
}
