/*
 * Static entry points through which other code spawns, kills, removes and records a player's
 * miniature without touching the plugin internals. Each call is handed to PetUtils, PlayerUtils or
 * the spawn method of a single miniature class. getMiniature reads the stored type back from the
 * same players.<uuid> record in the plugin's data that Main uses.
 */
package ml.eldub.miniatures.api;

import ml.eldub.miniatures.Main;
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
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.entity.Player;

/**
 * This plugin can be controlled via an API. You can spawn the types of pets defined in MiniatureType.class
 * 
 * You can call this class using:
 * CubeMiniatures.spawnMiniature(Player, MiniatureType);
 * 
 * You can also call miniatures like that:
 * MiniatureType.IRONGOLEM
 * 
 * */

public class CubeMiniatures {

	/**
	 * Only hands the player to PetUtils.killPet; nothing else is done here.
	 */
	public static void killMiniature(Player player) {
		PetUtils.killPet(player);
	}
	
	/**
	 * Only hands the player to PlayerUtils.removePlayer.
	 */
	public static void removeMiniature(Player player) {
		PlayerUtils.removePlayer(player);
	}
	
	/**
	 * Passes the type name as a plain string to PlayerUtils.savePlayer, with no check against
	 * MiniatureType, and spawns nothing.
	 */
	public static void setMiniature(Player player, String miniature) {
		PlayerUtils.savePlayer(player, miniature);
	}
	
	/**
	 * Tests every constant in turn with no else, so a value that matches none of the listed
	 * constants spawns nothing. A null miniature throws NullPointerException at the first equals
	 * call. The type is not saved here; to keep a record, call setMiniature as well.
	 */
	public static void spawnMiniature(Player player, MiniatureType miniature) {
		if(miniature.equals(MiniatureType.DOGE)) Doge.spawn(player);
		if(miniature.equals(MiniatureType.MRHAPPY)) MrHappy.spawn(player);
		if(miniature.equals(MiniatureType.DEVIL)) Devil.spawn(player);
		if(miniature.equals(MiniatureType.ASTRONAUT)) Astronaut.spawn(player);
		if(miniature.equals(MiniatureType.ALIEN)) Alien.spawn(player);
		if(miniature.equals(MiniatureType.ROBOT)) Robot.spawn(player);
		if(miniature.equals(MiniatureType.ZOMBIE)) Zombie.spawn(player);
		if(miniature.equals(MiniatureType.ENDERMAN)) Ender.spawn(player);
		if(miniature.equals(MiniatureType.IRONGOLEM)) IronGolem.spawn(player);
		if(miniature.equals(MiniatureType.CREEPER)) Creeper.spawn(player);
		if(miniature.equals(MiniatureType.DRACULA)) Dracula.spawn(player);
		if(miniature.equals(MiniatureType.WITCH)) Witch.spawn(player);
		if(miniature.equals(MiniatureType.SWAMPMONSTER)) SwampMonster.spawn(player);
		if(miniature.equals(MiniatureType.SCARECROW)) Scarecrow.spawn(player);
		if(miniature.equals(MiniatureType.CLOWN)) Clown.spawn(player);
		if(miniature.equals(MiniatureType.GHOST)) Ghost.spawn(player);
		if(miniature.equals(MiniatureType.GRIMREAPER)) GrimReaper.spawn(player);
		if(miniature.equals(MiniatureType.TEDDYBEAR)) TeddyBear.spawn(player);
		if(miniature.equals(MiniatureType.KISS)) Kiss.spawn(player);
		if(miniature.equals(MiniatureType.CUPID)) Cupid.spawn(player);
		if(miniature.equals(MiniatureType.KOALA)) Koala.spawn(player);
		if(miniature.equals(MiniatureType.PANDA)) Panda.spawn(player);
		if(miniature.equals(MiniatureType.PIKACHU)) Pikachu.spawn(player);
		if(miniature.equals(MiniatureType.SHEEP)) Sheep.spawn(player);
		if(miniature.equals(MiniatureType.DRAGON)) Dragon.spawn(player);
		if(miniature.equals(MiniatureType.JAKETHEDOG)) Jake.spawn(player);
		if(miniature.equals(MiniatureType.PENGUIN)) Penguin.spawn(player);
		if(miniature.equals(MiniatureType.PARROT)) Parrot.spawn(player);
		if(miniature.equals(MiniatureType.RABBIT)) Rabbit.spawn(player);
		if(miniature.equals(MiniatureType.NYANCAT)) NyanCat.spawn(player);
		if(miniature.equals(MiniatureType.BB8)) BB8.spawn(player);
		if(miniature.equals(MiniatureType.MINIME)) MiniMe.spawn(player);
	}
	
	/**
	 * The stored type is returned only when the pet flag is true; otherwise the result is the
	 * literal "none". With the flag set but no type key, getString returns null.
	 */
	public static String getMiniature(Player player) {
		if(Main.getInstance().playerHasPet(player)) {
			return Main.getInstance().getDataSource().getString("players." + player.getUniqueId().toString() + ".type");
		} else {
			return "none";
		}
	}
}
