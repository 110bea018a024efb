/*
 * Persists, restores and clears a player's chosen miniature type. It keeps a per-player record in
 * the plugin's data file and, when mysql.enabled is set, a numeric code through Util. savePlayer
 * and removePlayer write the record. spawnMiniature reads it back, from the file or from MySQL,
 * calls the matching type's static spawn and registers the player in that type's collection on
 * Main; removeFromList clears the player from all those collections. Type names and the codes 1 to
 * 32 must pair the same way in savePlayer and in spawnMiniature's MySQL branch, because each MySQL
 * restore calls savePlayer again with the name it decoded.
 */
package ml.eldub.miniatures.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.mysql.Util;
import ml.eldub.miniatures.types.Alien;
import ml.eldub.miniatures.types.Astronaut;
import ml.eldub.miniatures.types.Clown;
import ml.eldub.miniatures.types.Creeper;
import ml.eldub.miniatures.types.Cupid;
import ml.eldub.miniatures.types.Devil;
import ml.eldub.miniatures.types.Doge;
import ml.eldub.miniatures.types.Dracula;
import ml.eldub.miniatures.types.Dragon;
import ml.eldub.miniatures.types.Ender;
import ml.eldub.miniatures.types.Ghost;
import ml.eldub.miniatures.types.GrimReaper;
import ml.eldub.miniatures.types.IronGolem;
import ml.eldub.miniatures.types.Jake;
import ml.eldub.miniatures.types.Kiss;
import ml.eldub.miniatures.types.Koala;
import ml.eldub.miniatures.types.MrHappy;
import ml.eldub.miniatures.types.NyanCat;
import ml.eldub.miniatures.types.Panda;
import ml.eldub.miniatures.types.Parrot;
import ml.eldub.miniatures.types.Penguin;
import ml.eldub.miniatures.types.Pikachu;
import ml.eldub.miniatures.types.Rabbit;
import ml.eldub.miniatures.types.Robot;
import ml.eldub.miniatures.types.Scarecrow;
import ml.eldub.miniatures.types.Sheep;
import ml.eldub.miniatures.types.SwampMonster;
import ml.eldub.miniatures.types.TeddyBear;
import ml.eldub.miniatures.types.Witch;
import ml.eldub.miniatures.types.Zombie;
import ml.eldub.miniatures.types.special.BB8;
import ml.eldub.miniatures.types.special.MiniMe;

import org.bukkit.entity.Player;

/**
 * Holds only static helpers and no fields of its own; every piece of shared state is reached
 * through Main.getInstance().
 */
public class PlayerUtils {

	/**
	 * Records that the player has a miniature of the given type under players.<uuid>: pet=true,
	 * today's date, the type name and the player's current name. The file is flushed through
	 * saveData before MySQL is touched, so the file record is written even if the MySQL step
	 * fails. type is expected in the uppercase form listed below; a name outside that list still
	 * reaches the file but sends nothing to MySQL.
	 */
	public static void savePlayer(Player p, String type) {
		Date now = new Date();
		// Pattern yields a two-digit day, two-digit month and four-digit year joined by hyphens,
		// formatted in the JVM's default time zone.
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
		// Keys are built from the UUID rather than the name, so a renamed player keeps the same
		// record; the name survives only in the owner field.
		Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".pet", true);
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".date", sdfDate.format(now));
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".type", type);
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".owner", p.getName());
        // One saveData after all four sets, so the four fields are written to disk together.
        Main.getInstance().saveData();
        
		// The number sent here is what spawnMiniature's MySQL branch decodes: ENDERMAN is stored
		// as 8, and reading 8 back spawns Ender and resaves ENDERMAN, so renumbering one side
		// without the other restores the wrong miniature.
		if(Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
        	String uuid = p.getUniqueId().toString();
        	if(type == "DOGE") {
        		Util.setMiniature(uuid, 1);
        	}
        	if(type == "MRHAPPY") {
        		Util.setMiniature(uuid, 2);
        	}
        	if(type == "DEVIL") {
        		Util.setMiniature(uuid, 3);
        	}
        	if(type == "ASTRONAUT") {
        		Util.setMiniature(uuid, 4);
        	}
        	if(type == "ALIEN") {
        		Util.setMiniature(uuid, 5);
        	}
        	if(type == "ROBOT") {
        		Util.setMiniature(uuid, 6);
        	}
        	if(type == "ZOMBIE") {
        		Util.setMiniature(uuid, 7);
        	}
        	if(type == "ENDERMAN") {
        		Util.setMiniature(uuid, 8);
        	}
        	if(type == "IRONGOLEM") {
        		Util.setMiniature(uuid, 9);
        	}
        	if(type == "CREEPER") {
        		Util.setMiniature(uuid, 10);
        	}
        	if(type == "DRACULA") {
        		Util.setMiniature(uuid, 11);
        	}
        	if(type == "WITCH") {
        		Util.setMiniature(uuid, 12);
        	}
        	if(type == "SWAMPMONSTER") {
        		Util.setMiniature(uuid, 13);
        	}
        	if(type == "SCARECROW") {
        		Util.setMiniature(uuid, 14);
        	}
        	if(type == "CLOWN") {
        		Util.setMiniature(uuid, 15);
        	}
        	if(type == "GHOST") {
        		Util.setMiniature(uuid, 16);
        	}
        	if(type == "GRIMREAPER") {
        		Util.setMiniature(uuid, 17);
        	}
        	if(type == "TEDDYBEAR") {
        		Util.setMiniature(uuid, 18);
        	}
        	if(type == "KISS") {
        		Util.setMiniature(uuid, 19);
        	}
        	if(type == "CUPID") {
        		Util.setMiniature(uuid, 20);
        	}
        	if(type == "KOALA") {
        		Util.setMiniature(uuid, 21);
        	}
        	if(type == "PANDA") {
        		Util.setMiniature(uuid, 22);
        	}
        	if(type == "PIKACHU") {
        		Util.setMiniature(uuid, 23);
        	}
        	if(type == "SHEEP") {
        		Util.setMiniature(uuid, 24);
        	}
        	if(type == "DRAGON") {
        		Util.setMiniature(uuid, 25);
        	}
        	if(type == "JAKETHEDOG") {
        		Util.setMiniature(uuid, 26);
        	}
        	if(type == "PENGUIN") {
        		Util.setMiniature(uuid, 27);
        	}
        	if(type == "PARROT") {
        		Util.setMiniature(uuid, 28);
        	}
        	if(type == "RABBIT") {
        		Util.setMiniature(uuid, 29);
        	}
        	if(type == "NYANCAT") {
        		Util.setMiniature(uuid, 30);
        	}
        	if(type == "BB8") {
        		Util.setMiniature(uuid, 31);
        	}
        	if(type == "MINIME") {
        		Util.setMiniature(uuid, 32);
        	}
        }
	}
	
	/**
	 * Marks the player as having none: pet=false, and date and type set to the literal none, which
	 * matches no branch in spawnMiniature's file path, so nothing spawns from the file. The owner
	 * entry is refreshed with the current name rather than cleared. The collections on Main are
	 * left alone; removeFromList handles those.
	 */
	public static void removePlayer(Player p) {
		Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".pet", false);
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".date", "none");
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".type", "none");
        Main.getInstance().getDataSource().set("players." + p.getUniqueId().toString() + ".owner", p.getName());
        Main.getInstance().saveData();

		if(Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
			String uuid = p.getUniqueId().toString();
			// spawnMiniature in MySQL mode reads only Util.getMiniature and never the file, so
			// this call is what keeps the old miniature from returning in that mode.
			Util.removeMiniature(uuid);
		}
	}
	
	/**
	 * For the matched type, calls that type's static spawn and then puts the player into the
	 * matching collection on Main, which removeFromList later clears. Nothing here checks whether
	 * the player is already in a collection before adding.
	 */
	public static void spawnMiniature(Player p) {
		// At most one of the two branches runs, chosen by mysql.enabled. With MySQL on, the file's
		// stored type is never read here; with it off, a player not yet in the file has none.
		if(!Main.getInstance().getConfig().getBoolean("mysql.enabled") && Main.getInstance().isValidPlayer(p)) {
			// The comparisons below ignore case, so a stored pikachu or Pikachu takes the PIKACHU
			// branch; the toUpperCase call does not change the outcome. The stored names are
			// ENDERMAN and JAKETHEDOG, not the class names Ender and Jake.
			String type = Main.getInstance().getDataSource().getString("players." + p.getUniqueId().toString() + ".type");
			// Check config
			if(type.toUpperCase().equalsIgnoreCase("PIKACHU")) {
				Pikachu.spawn(p);
				// Key and value are both the player, so each collection works as a record of which
				// players have that type active.
				Main.getInstance().pikachu.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("ALIEN")) {
				Alien.spawn(p);
				Main.getInstance().alien.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("ROBOT")) {
				Robot.spawn(p);
				Main.getInstance().robot.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("DOGE")) {
				Doge.spawn(p);
				Main.getInstance().doge.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("KISS")) {
				Kiss.spawn(p);
				Main.getInstance().kiss.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("DEVIL")) {
				Devil.spawn(p);
				Main.getInstance().devil.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("KOALA")) {
				Koala.spawn(p);
				Main.getInstance().koala.put(p, p);
			}
			// Stored name ENDERMAN maps to the Ender class and the ender collection.
			if(type.toUpperCase().equalsIgnoreCase("ENDERMAN")) {
				Ender.spawn(p);
				Main.getInstance().ender.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("PANDA")) {
				Panda.spawn(p);
				Main.getInstance().panda.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("GHOST")) {
				Ghost.spawn(p);
				Main.getInstance().ghost.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("WITCH")) {
				Witch.spawn(p);
				Main.getInstance().witch.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("CLOWN")) {
				Clown.spawn(p);
				Main.getInstance().clown.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("CUPID")) {
				Cupid.spawn(p);
				Main.getInstance().cupid.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("SHEEP")) {
				Sheep.spawn(p);
				Main.getInstance().sheep.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("DRAGON")) {
				Dragon.spawn(p);
				Main.getInstance().dragon.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("CREEPER")) {
				Creeper.spawn(p);
				Main.getInstance().creeper.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("ZOMBIE")) {
				Zombie.spawn(p);
				Main.getInstance().zombie.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("DRACULA")) {
				Dracula.spawn(p);
				Main.getInstance().dracula.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("MRHAPPY")) {
				MrHappy.spawn(p);
				Main.getInstance().mrhappy.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("PENGUIN")) {
				Penguin.spawn(p);
				Main.getInstance().penguin.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("SCARECROW")) {
				Scarecrow.spawn(p);
				Main.getInstance().scarecrow.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("ASTRONAUT")) {
				Astronaut.spawn(p);
				Main.getInstance().astronaut.put(p, p);
			}
			// JAKETHEDOG maps to the Jake class and the collection named jaketd.
			if(type.toUpperCase().equalsIgnoreCase("JAKETHEDOG")) {
				Jake.spawn(p);
				Main.getInstance().jaketd.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("TEDDYBEAR")) {
				TeddyBear.spawn(p);
				Main.getInstance().teddybear.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("IRONGOLEM")) {
				IronGolem.spawn(p);
				Main.getInstance().irongolem.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("GRIMREAPER")) {
				GrimReaper.spawn(p);
				Main.getInstance().grimreaper.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("SWAMPMONSTER")) {
				SwampMonster.spawn(p);
				Main.getInstance().swampmonster.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("PARROT")) {
				Parrot.spawn(p);
				Main.getInstance().parrot.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("RABBIT")) {
				Rabbit.spawn(p);
				Main.getInstance().rabbit.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("NYANCAT")) {
				NyanCat.spawn(p);
				Main.getInstance().nyancat.put(p, p);
			}
			// BB8 and MiniMe come from the special subpackage but are restored exactly like the
			// other types.
			if(type.toUpperCase().equalsIgnoreCase("BB8")) {
				BB8.spawn(p);
				Main.getInstance().bb8.put(p, p);
			}
			if(type.toUpperCase().equalsIgnoreCase("MINIME")) {
				MiniMe.spawn(p);
				Main.getInstance().minime.put(p, p);
			}
		}
		
		// MySQL mode ignores the file's type and decodes the number from Util.getMiniature
		// instead. Each branch calls getMiniature again, and any value outside 1 to 32 matches no
		// branch and spawns nothing.
		if(Main.getInstance().getConfig().getBoolean("mysql.enabled")) {
			String uuid = p.getUniqueId().toString();
			// Check MySQL
			if(Util.getMiniature(uuid) == 1) {
				Doge.spawn(p);
				Main.getInstance().doge.put(p, p);
				// Rewriting the file keeps it in step with MySQL and refreshes the stored date;
				// since MySQL is enabled, savePlayer also sends code 1 back through
				// Util.setMiniature.
				savePlayer(p, "DOGE");
			}
			if(Util.getMiniature(uuid) == 2) {
				MrHappy.spawn(p);
				Main.getInstance().mrhappy.put(p, p);
				savePlayer(p, "MRHAPPY");
			}
			if(Util.getMiniature(uuid) == 3) {
				Devil.spawn(p);
				Main.getInstance().devil.put(p, p);
				savePlayer(p, "DEVIL");
			}
			if(Util.getMiniature(uuid) == 4) {
				Astronaut.spawn(p);
				Main.getInstance().astronaut.put(p, p);
				savePlayer(p, "ASTRONAUT");
			}
			if(Util.getMiniature(uuid) == 5) {
				Alien.spawn(p);
				Main.getInstance().alien.put(p, p);
				savePlayer(p, "ALIEN");
			}
			if(Util.getMiniature(uuid) == 6) {
				Robot.spawn(p);
				Main.getInstance().robot.put(p, p);
				savePlayer(p, "ROBOT");
			}
			if(Util.getMiniature(uuid) == 7) {
				Zombie.spawn(p);
				Main.getInstance().zombie.put(p, p);
				savePlayer(p, "ZOMBIE");
			}
			if(Util.getMiniature(uuid) == 8) {
				Ender.spawn(p);
				Main.getInstance().ender.put(p, p);
				savePlayer(p, "ENDERMAN");
			}
			if(Util.getMiniature(uuid) == 9) {
				IronGolem.spawn(p);
				Main.getInstance().irongolem.put(p, p);
				savePlayer(p, "IRONGOLEM");
			}
			if(Util.getMiniature(uuid) == 10) {
				Creeper.spawn(p);
				Main.getInstance().creeper.put(p, p);
				savePlayer(p, "CREEPER");
			}
			if(Util.getMiniature(uuid) == 11) {
				Dracula.spawn(p);
				Main.getInstance().dracula.put(p, p);
				savePlayer(p, "DRACULA");
			}
			if(Util.getMiniature(uuid) == 12) {
				Witch.spawn(p);
				Main.getInstance().witch.put(p, p);
				savePlayer(p, "WITCH");
			}
			if(Util.getMiniature(uuid) == 13) {
				SwampMonster.spawn(p);
				Main.getInstance().swampmonster.put(p, p);
				savePlayer(p, "SWAMPMONSTER");
			}
			if(Util.getMiniature(uuid) == 14) {
				Scarecrow.spawn(p);
				Main.getInstance().scarecrow.put(p, p);
				savePlayer(p, "SCARECROW");
			}
			if(Util.getMiniature(uuid) == 15) {
				Clown.spawn(p);
				Main.getInstance().clown.put(p, p);
				savePlayer(p, "CLOWN");
			}
			if(Util.getMiniature(uuid) == 16) {
				Ghost.spawn(p);
				Main.getInstance().ghost.put(p, p);
				savePlayer(p, "GHOST");
			}
			if(Util.getMiniature(uuid) == 17) {
				GrimReaper.spawn(p);
				Main.getInstance().grimreaper.put(p, p);
				savePlayer(p, "GRIMREAPER");
			}
			if(Util.getMiniature(uuid) == 18) {
				TeddyBear.spawn(p);
				Main.getInstance().teddybear.put(p, p);
				savePlayer(p, "TEDDYBEAR");
			}
			if(Util.getMiniature(uuid) == 19) {
				Kiss.spawn(p);
				Main.getInstance().kiss.put(p, p);
				savePlayer(p, "KISS");
			}
			if(Util.getMiniature(uuid) == 20) {
				Cupid.spawn(p);
				Main.getInstance().cupid.put(p, p);
				savePlayer(p, "CUPID");
			}
			if(Util.getMiniature(uuid) == 21) {
				Koala.spawn(p);
				Main.getInstance().koala.put(p, p);
				savePlayer(p, "KOALA");
			}
			if(Util.getMiniature(uuid) == 22) {
				Panda.spawn(p);
				Main.getInstance().panda.put(p, p);
				savePlayer(p, "PANDA");
			}
			if(Util.getMiniature(uuid) == 23) {
				Pikachu.spawn(p);
				Main.getInstance().pikachu.put(p, p);
				savePlayer(p, "PIKACHU");
			}
			if(Util.getMiniature(uuid) == 24) {
				Sheep.spawn(p);
				Main.getInstance().sheep.put(p, p);
				savePlayer(p, "SHEEP");
			}
			if(Util.getMiniature(uuid) == 25) {
				Dragon.spawn(p);
				Main.getInstance().dragon.put(p, p);
				savePlayer(p, "DRAGON");
			}
			if(Util.getMiniature(uuid) == 26) {
				Jake.spawn(p);
				Main.getInstance().jaketd.put(p, p);
				// Code 26 decodes to the name JAKETHEDOG, the same pairing savePlayer uses when it
				// encodes JAKETHEDOG as 26.
				savePlayer(p, "JAKETHEDOG");
			}
			if(Util.getMiniature(uuid) == 27) {
				Penguin.spawn(p);
				Main.getInstance().penguin.put(p, p);
				savePlayer(p, "PENGUIN");
			}
			if(Util.getMiniature(uuid) == 28) {
				Parrot.spawn(p);
				Main.getInstance().parrot.put(p, p);
				savePlayer(p, "PARROT");
			}
			if(Util.getMiniature(uuid) == 29) {
				Rabbit.spawn(p);
				Main.getInstance().rabbit.put(p, p);
				savePlayer(p, "RABBIT");
			}
			if(Util.getMiniature(uuid) == 30) {
				NyanCat.spawn(p);
				Main.getInstance().nyancat.put(p, p);
				savePlayer(p, "NYANCAT");
			}
			if(Util.getMiniature(uuid) == 31) {
				BB8.spawn(p);
				Main.getInstance().bb8.put(p, p);
				savePlayer(p, "BB8");
			}
			if(Util.getMiniature(uuid) == 32) {
				MiniMe.spawn(p);
				Main.getInstance().minime.put(p, p);
				// MINIME is code 32, the highest; savePlayer's list ends at the same number.
				savePlayer(p, "MINIME");
			}
		}
	}

	/**
	 * Drops the player from all 32 per-type collections on Main without needing to know which type
	 * was active. It only removes these entries and makes no spawn-related call itself.
	 */
	public static void removeFromList(Player p) {
		Main.getInstance().alien.remove(p);
		Main.getInstance().devil.remove(p);
		Main.getInstance().pikachu.remove(p);
		Main.getInstance().koala.remove(p);
		Main.getInstance().ender.remove(p);
		Main.getInstance().sheep.remove(p);
		Main.getInstance().ghost.remove(p);
		Main.getInstance().zombie.remove(p);
		Main.getInstance().dragon.remove(p);
		Main.getInstance().panda.remove(p);
		Main.getInstance().jaketd.remove(p);
		Main.getInstance().creeper.remove(p);
		Main.getInstance().penguin.remove(p);
		Main.getInstance().astronaut.remove(p);
		Main.getInstance().teddybear.remove(p);
		Main.getInstance().grimreaper.remove(p);
		Main.getInstance().irongolem.remove(p);
		Main.getInstance().robot.remove(p);
		Main.getInstance().witch.remove(p);
		Main.getInstance().doge.remove(p);
		Main.getInstance().mrhappy.remove(p);
		Main.getInstance().dracula.remove(p);
		Main.getInstance().swampmonster.remove(p);
		Main.getInstance().scarecrow.remove(p);
		Main.getInstance().clown.remove(p);
		Main.getInstance().kiss.remove(p);
		Main.getInstance().cupid.remove(p);
		Main.getInstance().parrot.remove(p);
		Main.getInstance().rabbit.remove(p);
		Main.getInstance().nyancat.remove(p);
		Main.getInstance().bb8.remove(p);
		Main.getInstance().minime.remove(p);
	}
}
