/*
 * Handles the cubeminiatures command for players by branching on how many arguments follow the
 * label. With no arguments it prints a hint. With two it runs "get <miniature>" or "info
 * <player>", and with one it runs "remove", "help", "menu" or "reload". Each subcommand first
 * checks its own permission node or the cubeminiatures.* wildcard; a refusal sends the configured
 * noPermission text and can play a configured sound. Spawning clears the player's current pet
 * through PetUtils and PlayerUtils, records the player in that miniature's map on the Main
 * singleton, then calls the type's static spawn. Replies come mostly from the plugin config, with
 * %player% and %prefix% filled in and & turned into the § colour marker.
 */
package ml.eldub.miniatures.commands;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.gui.MainMenu;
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

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields of its own, so one instance can serve every player. All state it reads or
 * changes is reached through Main.getInstance(): its config, its per-miniature maps, its prefix
 * and its data source.
 */
public class PlayerCommand implements CommandExecutor {

	/**
	 * Runs one subcommand per call. args holds the words after the label, so "/cm get panda"
	 * arrives as {"get", "panda"} with length 2. The length tests are separate ifs, but a call has
	 * one length, so at most one group runs. Every path returns false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only a Player can be messaged with per-player placeholders, hear a sound and own a
		// miniature. Any other sender, such as the console, skips everything and gets the fixed
		// error text at the bottom.
		if (sender instanceof Player) {
			final Player p = (Player) sender;

			// getName() yields the registered command name rather than the typed alias, and the
			// test ignores case. A call through an alias such as the cm used in the help text
			// still reaches the subcommands when that alias belongs to this command.
			if (cmd.getName().equalsIgnoreCase("cubeminiatures")) {

				// cm //
				if (args.length == 0) {
					// The bare command needs cubeminiatures.use or the wildcard. With either node,
					// all the player gets is a pointer to the help subcommand. The wildcard is
					// checked only when the specific node is missing, because && stops at the
					// first false operand.
					if (!p.hasPermission("cubeminiatures.use") && !p.hasPermission("cubeminiatures.*")) {
						// This noPermission reply fills %player% and converts & to §, but does not
						// fill %prefix%, so a %prefix% written in that entry is shown as typed.
						p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
								.replace("%player%", p.getName()).replace("&", "§"));
						// The sound is optional. getBoolean returns false for a missing key, so no
						// sound plays unless options.noPermSoundEnabled is set to true.
						if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
							// getInt returns 0 for a missing key. The boxed Integer is unboxed and
							// widened to float when passed as the pitch, so a configured 2 becomes
							// 2.0f.
							Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
							// Sound.valueOf needs the exact enum constant name stored in
							// options.noPermSound; an unknown name makes valueOf throw
							// IllegalArgumentException. Volume is fixed at 10, and
							// Player.playSound plays to this player only.
							p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
									pitch);
						}
					} else {
						// Built from the prefix field and a fixed § string rather than a config
						// entry, so this hint cannot be changed from the config.
						p.sendMessage(Main.getInstance().prefix + " " + "§6Type §e/cm help §6for help.");
					}
				}

				// cm get <pet> //
				if (args.length == 2) {

					// "get" is matched case-sensitively, so "GET" or "Get" does not enter this
					// branch and gets no reply.
					if (args[0].equals("get")) {

						// Copies the configured disabled-worlds names into a new list before
						// testing membership. A missing key yields an empty list from
						// getStringList, which blocks no world.
						ArrayList<String> disabledworlds = new ArrayList<String>();
						for (String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds")) {
							disabledworlds.add(worlds);
						}
						// World names must match exactly, including case. The check runs before
						// the miniature name is examined, so any "get" in a listed world gets
						// cantSpawnMiniature, even one with an unknown name.
						if (disabledworlds.contains(p.getWorld().getName())) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature")
									.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
									.replace("&", "§"));
							// The method's only early exit. It returns false like the end of the
							// method, and it skips every miniature block, so no pet is killed or
							// spawned.
							return false;
						}

						// Pikachu //
						if (args[1].equals("pikachu")) {
							// Every miniature block follows the pattern shown here for pikachu:
							// node cubeminiatures.use.pikachu or the wildcard, then the pikachu
							// map on Main picks spawn or alreadyMiniature. The blocks are plain
							// ifs, not else-ifs, but args[1] can equal only one name, so at most
							// one block runs. A name that matches none gets no reply.
							if (!p.hasPermission("cubeminiatures.use.pikachu")
									&& !p.hasPermission("cubeminiatures.*")) {
								// A refused player gets only the message and the optional sound.
								// Neither the pikachu map nor any existing pet is touched.
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// Membership is tested only in the pikachu map. A player who
								// currently has another kind of miniature passes this test and
								// goes on to the clearing and spawning steps below.
								if (!Main.getInstance().pikachu.containsKey(p)) {
									// A missing enabled_miniatures.pikachu key reads as false. The
									// player then skips spawning and gets miniatureDisabled from
									// the second test instead.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
										// The player's current pet is killed and the player
										// dropped from PlayerUtils' lists before the new map entry
										// is written. Whatever those two calls clear for p is
										// cleared before the pikachu entry exists.
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										// The player is stored as both key and value. Only
										// containsKey is used on these maps here, so the entry
										// serves as a membership mark for "has a pikachu".
										Main.getInstance().pikachu.put(p, p);
										// Called after the put, so any lookup of the pikachu map
										// made during spawning already finds p.
										Pikachu.spawn(p);
										// %miniature% is filled from names.pikachu first, then
										// %player% and %prefix%, and & becomes § last, so colour
										// codes inside the display name or prefix are converted
										// too. For example, "%prefix% &aSpawned %miniature%" with
										// names.pikachu "&ePikachu" becomes the prefix followed by
										// " §aSpawned §ePikachu".
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.pikachu"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									// A second, independent read of the same key rather than an
									// else. It is reached only when the first read was false, so
									// the player gets exactly one of the spawned and disabled
									// replies.
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.pikachu"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().pikachu.containsKey(p)) {
									// The else-if repeats the test the outer if already decided,
									// so its body runs for every player already in the pikachu
									// map. A repeated "get pikachu" only sends alreadyMiniature,
									// with no sound and no respawn.
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.pikachu"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}

						// Panda //
						if (args[1].equals("panda")) {
							// Follows the pikachu pattern with node cubeminiatures.use.panda, map
							// field panda, switch enabled_miniatures.panda and display name
							// names.panda.
							if (!p.hasPermission("cubeminiatures.use.panda")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// Example: a player with the panda node whose current miniature is
								// of another type is not in the panda map. With
								// enabled_miniatures.panda true, the flow continues to killPet,
								// removeFromList, the put and Panda.spawn.
								if (!Main.getInstance().panda.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().panda.put(p, p);
										Panda.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.panda"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									// With enabled_miniatures.panda false, nothing is killed or
									// recorded, so any miniature the player already has stays as
									// it was and only the disabled text is sent.
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.panda"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().panda.containsKey(p)) {
									// The display name is filled into alreadyMiniature as well, so
									// all three replies of a block name the miniature the same
									// way.
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.panda"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}

						// Zombie //
						if (args[1].equals("zombie")) {
							// Guarded by cubeminiatures.use.zombie. Having cubeminiatures.use
							// alone is not enough: a player with only that node can run the bare
							// command but is refused here.
							if (!p.hasPermission("cubeminiatures.use.zombie")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// Uses the zombie map. A player already listed there goes straight
								// to the alreadyMiniature reply further down.
								if (!Main.getInstance().zombie.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().zombie.put(p, p);
										// Zombie is the plugin's own class from the types package,
										// as the imports show, not a Bukkit entity interface. Only
										// its static spawn(Player) is used here.
										Zombie.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.zombie"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.zombie"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().zombie.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.zombie"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}

						// Koala //
						if (args[1].equals("koala")) {
							// Node cubeminiatures.use.koala guards the koala map, the
							// enabled_miniatures.koala switch and the names.koala display name.
							if (!p.hasPermission("cubeminiatures.use.koala")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								if (!Main.getInstance().koala.containsKey(p)) {
									// The config is fetched afresh through getConfig() on every
									// read, so a reload changes whether koala can be spawned from
									// the next command on.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										// After this put, any later "get koala" from p reaches
										// alreadyMiniature until p is taken out of the koala map
										// elsewhere.
										Main.getInstance().koala.put(p, p);
										Koala.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.koala"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.koala"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().koala.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.koala"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Ender //
						if (args[1].equals("ender")) {
							// Node cubeminiatures.use.ender, keys enabled_miniatures.ender and
							// names.ender, map field ender.
							if (!p.hasPermission("cubeminiatures.use.ender")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								if (!Main.getInstance().ender.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().ender.put(p, p);
										// Ender.spawn receives only the player; where and how the
										// miniature appears is left entirely to that method.
										Ender.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.ender"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									// Every placeholder is swapped with String.replace, which
									// matches literally rather than as a regex and replaces every
									// occurrence. A %miniature% written twice in miniatureDisabled
									// gets names.ender twice.
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.ender"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().ender.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.ender"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Jake the Dog //
						if (args[1].equals("jake") || args[1].equals("jakethedog")) {
							// Two spellings, "jake" and "jakethedog", reach this block. Both check
							// the node cubeminiatures.use.jakethedog, while the config keys use
							// jake and the map field is jaketd.
							if (!p.hasPermission("cubeminiatures.use.jakethedog")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// The jaketd map is shared by both spellings, so a player who
								// spawned with "jake" gets alreadyMiniature when later asking for
								// "jakethedog".
								if (!Main.getInstance().jaketd.containsKey(p)) {
									// Example: "/cm get jakethedog" with the node and
									// enabled_miniatures.jake true calls Jake.spawn and reports
									// names.jake. This method never reads an
									// enabled_miniatures.jakethedog key.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().jaketd.put(p, p);
										Jake.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.jake"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.jake"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().jaketd.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.jake"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Creeper //
						if (args[1].equals("creeper")) {
							// Node cubeminiatures.use.creeper, with keys
							// enabled_miniatures.creeper and names.creeper and the creeper map.
							if (!p.hasPermission("cubeminiatures.use.creeper")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								if (!Main.getInstance().creeper.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
										// killPet and removeFromList run even when the player has
										// no miniature yet. What they do in that case is up to
										// PetUtils and PlayerUtils.
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().creeper.put(p, p);
										// Creeper here is the plugin's types class, imported in
										// place of any Bukkit entity type of the same name.
										Creeper.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.creeper"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.creeper"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().creeper.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.creeper"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Teddy Bear //
						if (args[1].equals("teddy") || args[1].equals("teddybear")) {
							// "teddy" and "teddybear" both land here. The permission node, map
							// field, switch and display name all use the single spelling
							// teddybear.
							if (!p.hasPermission("cubeminiatures.use.teddybear")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// As with jake, the two spellings share one map, so asking for the
								// other spelling after a spawn gets alreadyMiniature.
								if (!Main.getInstance().teddybear.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().teddybear.put(p, p);
										TeddyBear.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.teddybear"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
										// The disabled reply still fills %miniature% from
										// names.teddybear, so the player sees which miniature is
										// switched off.
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.teddybear"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().teddybear.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.teddybear"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Sheep //
						if (args[1].equals("sheep")) {
							// Node cubeminiatures.use.sheep; the sheep map,
							// enabled_miniatures.sheep and names.sheep drive the rest of the
							// block.
							if (!p.hasPermission("cubeminiatures.use.sheep")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
											pitch);
								}
							} else {
								// Maps are keyed by the Player object itself, and membership is
								// checked with containsKey on that object.
								if (!Main.getInstance().sheep.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().sheep.put(p, p);
										// Sheep is the plugin's types class, not Bukkit's sheep
										// entity, and is used only through its static
										// spawn(Player).
										Sheep.spawn(p);
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.sheep"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
										p.sendMessage(
												Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
														.replace("%miniature%",
																Main.getInstance().getConfig().getString("names.sheep"))
														.replace("%player%", p.getName())
														.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().sheep.containsKey(p)) {
									p.sendMessage(
											Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
													.replace("%miniature%",
															Main.getInstance().getConfig().getString("names.sheep"))
													.replace("%player%", p.getName())
													.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Astronaut //
						if (args[1].equals("astronaut")) {
							// Node cubeminiatures.use.astronaut. A player holding only
							// cubeminiatures.* passes here and in every other block, since each
							// check accepts the wildcard.
							if (!p.hasPermission("cubeminiatures.use.astronaut")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().astronaut.containsKey(p)) {
									// Reads enabled_miniatures.astronaut; only this block reads
									// that key.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().astronaut.put(p, p);
										Astronaut.spawn(p);
										// Same replacement order as the other blocks. Because
										// %miniature% is filled before %player%, a display name
										// that itself contains %player% gets the sender's name:
										// names.astronaut "%player%'s Astronaut" becomes "Sam's
										// Astronaut" for a player named Sam.
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().astronaut.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Dragon //
						if (args[1].equals("dragon")) {
							// Node cubeminiatures.use.dragon, map field dragon, switch
							// enabled_miniatures.dragon, display name names.dragon.
							if (!p.hasPermission("cubeminiatures.use.dragon")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									// The refusal sound plays at the player's own location through
									// Player.playSound, so nearby players do not hear it.
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().dragon.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().dragon.put(p, p);
										// Dragon.spawn runs only after the world, permission, map
										// and enabled checks have all passed for this player.
										Dragon.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().dragon.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Penguin //
						if (args[1].equals("penguin")) {
							// Node cubeminiatures.use.penguin guarding the penguin map and the
							// enabled_miniatures.penguin switch.
							if (!p.hasPermission("cubeminiatures.use.penguin")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								// A refused or disabled request never reaches this map's put, so
								// the penguin map only ever gains players who actually got a
								// penguin spawned by this command.
								if (!Main.getInstance().penguin.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().penguin.put(p, p);
										Penguin.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
										// Every & in the finished text becomes §, including any in
										// the display name, so a literal ampersand cannot appear
										// in this reply.
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().penguin.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Alien //
						if (args[1].equals("alien")) {
							// Node cubeminiatures.use.alien, keys enabled_miniatures.alien and
							// names.alien, map field alien.
							if (!p.hasPermission("cubeminiatures.use.alien")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().alien.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										// The put precedes Alien.spawn, as in every block, keeping
										// the map entry and the spawn in the same order throughout
										// the command.
										Main.getInstance().alien.put(p, p);
										Alien.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.alien"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.alien"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().alien.containsKey(p)) {
									// alreadyMiniature is sent without a sound; only permission
									// refusals play one.
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.alien"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Ghost //
						if (args[1].equals("ghost")) {
							// Node cubeminiatures.use.ghost, with the ghost map,
							// enabled_miniatures.ghost and names.ghost.
							if (!p.hasPermission("cubeminiatures.use.ghost")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().ghost.containsKey(p)) {
									// The switch is read again from the config on each command
									// rather than cached, so toggling it and reloading takes
									// effect without a restart of this class.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().ghost.put(p, p);
										// Ghost.spawn gets the same player object that was just
										// put into the ghost map.
										Ghost.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().ghost.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Devil //
						if (args[1].equals("devil")) {
							// Node cubeminiatures.use.devil; the rest of the block uses the devil
							// map and the devil keys.
							if (!p.hasPermission("cubeminiatures.use.devil")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								// Example: a player who already has a devil sends "get devil"
								// again. containsKey is true, so the player gets alreadyMiniature,
								// and killPet is not called, so the existing devil stays.
								if (!Main.getInstance().devil.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().devil.put(p, p);
										Devil.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.devil"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.devil"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().devil.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.devil"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Grim Reaper //
						if (args[1].equals("grimreaper")) {
							// One-word name only: "grimreaper" matches, while "grim" or "reaper"
							// match no block and get no reply.
							if (!p.hasPermission("cubeminiatures.use.grimreaper")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().grimreaper.containsKey(p)) {
									// Uses enabled_miniatures.grimreaper; the display name comes
									// from names.grimreaper.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().grimreaper.put(p, p);
										// GrimReaper is the plugin's types class, called through
										// its static spawn(Player) like every other miniature.
										GrimReaper.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().grimreaper.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Robot //
						if (args[1].equals("robot")) {
							// Node cubeminiatures.use.robot, map field robot, switch
							// enabled_miniatures.robot, display name names.robot.
							if (!p.hasPermission("cubeminiatures.use.robot")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								// As in every block, the test only asks whether p already has this
								// one type; it does not count how many miniatures p has.
								if (!Main.getInstance().robot.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().robot.put(p, p);
										// Robot.spawn is called once per successful request; a
										// second request is stopped earlier by the robot map.
										Robot.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.robot"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.robot"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().robot.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.robot"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Iron Golem //
						if (args[1].equals("irongolem")) {
							// Node cubeminiatures.use.irongolem; the name must be typed as one
							// word, "irongolem".
							if (!p.hasPermission("cubeminiatures.use.irongolem")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().irongolem.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										// The irongolem map gains p before IronGolem.spawn runs.
										Main.getInstance().irongolem.put(p, p);
										// IronGolem is the plugin's types class, not Bukkit's
										// entity interface of the same name.
										IronGolem.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().irongolem.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Witch //
						if (args[1].equals("witch")) {
							// Node cubeminiatures.use.witch, with enabled_miniatures.witch,
							// names.witch and the witch map.
							if (!p.hasPermission("cubeminiatures.use.witch")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().witch.containsKey(p)) {
									// getBoolean treats a missing enabled_miniatures.witch as
									// false, so a config lacking that entry sends
									// miniatureDisabled for every permitted request.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().witch.put(p, p);
										Witch.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.witch"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
										// The disabled branch records nothing and kills nothing,
										// unlike the spawn branch above it.
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.witch"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().witch.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.witch"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Doge //
						if (args[1].equals("doge")) {
							// Node cubeminiatures.use.doge, map field doge, switch
							// enabled_miniatures.doge.
							if (!p.hasPermission("cubeminiatures.use.doge")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().doge.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
										// Example: a player with a witch asks for a doge. The
										// player is not in the doge map, so killPet clears the
										// current pet, removeFromList drops p from PlayerUtils'
										// lists, and the doge entry and spawn follow.
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().doge.put(p, p);
										Doge.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.doge"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.doge"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().doge.containsKey(p)) {
									// alreadyMiniature is built with names.doge, so it names the
									// miniature the player asked for.
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.doge"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Mr. Happy //
						if (args[1].equals("mrhappy")) {
							// Node cubeminiatures.use.mrhappy; the typed name is the single word
							// "mrhappy".
							if (!p.hasPermission("cubeminiatures.use.mrhappy")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								// Map field mrhappy, tested with containsKey on the player.
								if (!Main.getInstance().mrhappy.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().mrhappy.put(p, p);
										// MrHappy.spawn takes only the player and returns nothing
										// that is used here.
										MrHappy.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().mrhappy.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Dracula //
						if (args[1].equals("dracula")) {
							// Node cubeminiatures.use.dracula, with the dracula map and the
							// enabled_miniatures.dracula and names.dracula keys.
							if (!p.hasPermission("cubeminiatures.use.dracula")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().dracula.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().dracula.put(p, p);
										// Dracula.spawn follows the put, as in every block.
										Dracula.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
										// miniatureDisabled fills %prefix% and %player% in the
										// same order as the spawned text.
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().dracula.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Swamp Monster //
						if (args[1].equals("swampmonster")) {
							// Node cubeminiatures.use.swampmonster; the name is typed as the one
							// word "swampmonster".
							if (!p.hasPermission("cubeminiatures.use.swampmonster")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().swampmonster.containsKey(p)) {
									// Reads enabled_miniatures.swampmonster twice, once here and
									// once in the test below, each time through getConfig().
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().swampmonster.put(p, p);
										// SwampMonster is the plugin's types class and is used
										// only through its static spawn(Player).
										SwampMonster.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().swampmonster.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Scarecrow //
						if (args[1].equals("scarecrow")) {
							// Node cubeminiatures.use.scarecrow, map field scarecrow, switch
							// enabled_miniatures.scarecrow.
							if (!p.hasPermission("cubeminiatures.use.scarecrow")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().scarecrow.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().scarecrow.put(p, p);
										// Scarecrow.spawn runs only after killPet and
										// removeFromList, so whatever those calls clear for p is
										// done before the scarecrow exists.
										Scarecrow.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().scarecrow.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Clown //
						if (args[1].equals("clown")) {
							// Node cubeminiatures.use.clown with the clown map and the clown keys.
							if (!p.hasPermission("cubeminiatures.use.clown")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().clown.containsKey(p)) {
									// A permitted, enabled request always runs all four steps:
									// kill, remove from lists, put, spawn.
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().clown.put(p, p);
										Clown.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.clown"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.clown"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().clown.containsKey(p)) {
									// Like every alreadyMiniature reply, it changes no state.
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.clown"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Kiss //
						if (args[1].equals("kiss")) {
							// Node cubeminiatures.use.kiss, map field kiss, switch
							// enabled_miniatures.kiss, display name names.kiss.
							if (!p.hasPermission("cubeminiatures.use.kiss")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().kiss.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().kiss.put(p, p);
										// Kiss.spawn is reached only through this block; no other
										// subcommand in this method spawns a miniature.
										Kiss.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().kiss.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Cupid //
						if (args[1].equals("cupid")) {
							// Node cubeminiatures.use.cupid; the cupid map and keys follow the
							// same pattern.
							if (!p.hasPermission("cubeminiatures.use.cupid")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().cupid.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										// The cupid entry maps p to p, as do the entries in every
										// other miniature map.
										Main.getInstance().cupid.put(p, p);
										Cupid.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().cupid.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Parrot //
						if (args[1].equals("parrot")) {
							// Node cubeminiatures.use.parrot, with the parrot map and the
							// enabled_miniatures.parrot and names.parrot keys.
							if (!p.hasPermission("cubeminiatures.use.parrot")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().parrot.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.parrot")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().parrot.put(p, p);
										// Parrot is the plugin's types class, not Bukkit's parrot
										// entity.
										Parrot.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.parrot"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.parrot")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.parrot"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().parrot.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.parrot"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Rabbit //
						if (args[1].equals("rabbit")) {
							// Node cubeminiatures.use.rabbit guarding the rabbit map.
							if (!p.hasPermission("cubeminiatures.use.rabbit")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().rabbit.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.rabbit")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().rabbit.put(p, p);
										// Rabbit here is the plugin's types class, used only
										// through its static spawn(Player).
										Rabbit.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.rabbit"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.rabbit")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.rabbit"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().rabbit.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.rabbit"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));

								}
							}
						}
						
						// Nyan Cat //
						if (args[1].equals("nyancat")) {
							// Node cubeminiatures.use.nyancat; the name is the one word "nyancat".
							if (!p.hasPermission("cubeminiatures.use.nyancat")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().nyancat.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.nyancat")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().nyancat.put(p, p);
										// NyanCat.spawn runs after the nyancat map has gained p.
										NyanCat.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.nyancat"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.nyancat")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.nyancat"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().nyancat.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.nyancat"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									
								}
							}
						}
						
						// BB8 //
						if (args[1].equals("bb8")) {
							// BB8 comes from the types.special package but is gated exactly like
							// the others, with node cubeminiatures.use.bb8 and keys
							// enabled_miniatures.bb8 and names.bb8. Matching is case-sensitive, so
							// "BB8" typed in capitals matches no block.
							if (!p.hasPermission("cubeminiatures.use.bb8")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().bb8.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.bb8")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().bb8.put(p, p);
										// Spawned through the special package's BB8 class; the bb8
										// map was updated just before.
										BB8.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.bb8"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.bb8")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.bb8"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().bb8.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.bb8"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									
								}
							}
						}
						
						// Mini Me //
						if (args[1].equals("minime")) {
							// MiniMe also comes from types.special. Node
							// cubeminiatures.use.minime, map field minime, keys
							// enabled_miniatures.minime and names.minime.
							if (!p.hasPermission("cubeminiatures.use.minime")
									&& !p.hasPermission("cubeminiatures.*")) {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
										.replace("%player%", p.getName()).replace("&", "§"));
								if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
									Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
									p.playSound(p.getLocation(),
											Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")),
											10, pitch);
								}
							} else {
								if (!Main.getInstance().minime.containsKey(p)) {
									if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.minime")) {
										PetUtils.killPet(p);
										PlayerUtils.removeFromList(p);
										Main.getInstance().minime.put(p, p);
										// MiniMe.spawn is the last spawn call in the get branch;
										// past this block, the two-argument path only has the info
										// subcommand left.
										MiniMe.spawn(p);
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.minime"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
									if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.minime")) {
										p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled")
												.replace("%miniature%", Main.getInstance().getConfig().getString("names.minime"))
												.replace("%player%", p.getName())
												.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									}
								} else if (Main.getInstance().minime.containsKey(p)) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature")
											.replace("%miniature%", Main.getInstance().getConfig().getString("names.minime"))
											.replace("%player%", p.getName())
											.replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
									
								}
							}
						}
					}

					// cm info <player> //
					if (args[0].equals("info")) {
						// Needs cubeminiatures.info or the wildcard. The target may be any online
						// player, including the sender.
						if (!p.hasPermission("cubeminiatures.info") && !p.hasPermission("cubeminiatures.*")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
									.replace("%player%", p.getName()).replace("&", "§"));
							if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
								Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
								p.playSound(p.getLocation(),
										Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
										pitch);
							}
						} else {
							// A non-empty name goes to the lookup. An empty second argument skips
							// it and gets the "Please enter a player" text from the separate test
							// below.
							if (!args[1].isEmpty()) {
								// Bukkit.getPlayer looks only at online players and returns null
								// when none matches, which sends errorNotOnline.
								Player target = Bukkit.getPlayer(args[1]);
								if (target != null) {
									// The check applies to the target, not the sender. The stored
									// type and date are read only after it says the target has a
									// pet.
									if (Main.getInstance().playerHasPet(target)) {
										// The data source is keyed by the target's UUID, as in
										// players.<uuid>.type and players.<uuid>.date, so the
										// lookup does not depend on the name that was typed.
										final String type = Main.getInstance().getDataSource().getString("players." + target.getUniqueId() + ".type");
										final String date = Main.getInstance().getDataSource().getString("players." + target.getUniqueId() + ".date");
										// Each entry of messages.info.message goes out as its own
										// chat line, so the config sets the number of lines; an
										// empty list sends nothing.
										for (String msg : Main.getInstance().getConfig().getStringList("messages.info.message")) {
											// %target% is the looked-up player and %player% is the
											// sender. %miniature_type% and %miniature_date% get
											// the stored strings, and any & in them also becomes
											// §.
											p.sendMessage(msg.replace("%target%", target.getName())
												.replace("%miniature_type%", type).replace("%miniature_date%", date)
												.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
										}
									} else {
										// The text comes from the top-level key info.error, not
										// one under messages.
										p.sendMessage(Main.getInstance().getConfig().getString("info.error")
												.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
												.replace("&", "§"));
									}
								} else if (target == null) {
									p.sendMessage(Main.getInstance().getConfig().getString("messages.general.errorNotOnline")
											.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
											.replace("&", "§"));
								}
							}
							// Complements the test above: exactly one of the two runs for any
							// second argument.
							if (args[1].isEmpty()) {
								// A fixed text built from the prefix, not taken from the config.
								p.sendMessage(Main.getInstance().prefix + " " + "§cPlease enter a player.");
							}
						}
					}
				}

				// These subcommands are chained with else-if, so only the first match runs. A
				// single unknown word, or "get" without a name, gets no reply.
				if (args.length == 1) {
					// cm remove //
					if (args[0].equals("remove")) {
						// Needs cubeminiatures.remove or the wildcard. This noPermission reply
						// also fills %prefix%, unlike the other refusals.
						if (!p.hasPermission("cubeminiatures.remove") && !p.hasPermission("cubeminiatures.*")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
									.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
									.replace("&", "§"));
							if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
								Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
								p.playSound(p.getLocation(),
										Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
										pitch);
							}
						} else {
							// playerHasPet decides. With no pet, only noMiniatures is sent and
							// nothing is cleared.
							if (Main.getInstance().playerHasPet(p)) {
								// Runs the same killPet and removeFromList pair used before
								// spawning, then PlayerUtils.removePlayer, which in this method
								// only remove calls.
								PetUtils.killPet(p);
								PlayerUtils.removeFromList(p);
								PlayerUtils.removePlayer(p);
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved")
										.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
										.replace("&", "§"));
							} else {
								p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures")
										.replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix)
										.replace("&", "§"));
							}
						}
					}
					
					// cm help //
					else if (args[0].equals("help")) {
						// Needs cubeminiatures.help or the wildcard, a separate node from the
						// cubeminiatures.use that the bare command checks.
						if (!p.hasPermission("cubeminiatures.help") && !p.hasPermission("cubeminiatures.*")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
									.replace("%player%", p.getName()).replace("&", "§"));
							if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
								Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
								p.playSound(p.getLocation(),
										Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
										pitch);
							}
						} else {
							// The help lines are hard-coded § strings with the prefix, not taken
							// from the config, so changing them means changing this code.
							p.sendMessage(Main.getInstance().prefix + " " + "§6/cm get §e<miniature> §8| §7Spawn a miniature");
							p.sendMessage(Main.getInstance().prefix + " " + "§6/cm info §e<player> §8| §7Get player's miniature info");
							p.sendMessage(Main.getInstance().prefix + " " + "§6/cm remove §8| §7Remove your current miniature");
							p.sendMessage(Main.getInstance().prefix + " " + "§6/cm reload §8| §7Reload the plugin configuration");
							p.sendMessage(Main.getInstance().prefix + " " + "§6/cm menu §8| §7Menu of miniatures");
						}
					}
					
					// cm menu //
					else if (args[0].equals("menu")) {
						// Needs cubeminiatures.menu or the wildcard.
						if (!p.hasPermission("cubeminiatures.menu") && !p.hasPermission("cubeminiatures.*")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
									.replace("%player%", p.getName()).replace("&", "§"));
							if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
								Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
								p.playSound(p.getLocation(),
										Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
										pitch);
							}
						} else {
							// The disabled-worlds list is not consulted here, only in get, so the
							// menu opens in any world.
							MainMenu.openMainMenu(p);
						}
					}
					
					// cm reload //
					else if (args[0].equals("reload")) {
						// Needs cubeminiatures.reload or the wildcard.
						if (!p.hasPermission("cubeminiatures.reload") && !p.hasPermission("cubeminiatures.*")) {
							p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission")
									.replace("%player%", p.getName()).replace("&", "§"));
							if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
								Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
								p.playSound(p.getLocation(),
										Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10,
										pitch);
							}
						} else {
							// The config is reloaded first, then saveData, reloadHeadsData and
							// reloadMenuConfig run in that order. Because this class fetches every
							// message and switch through getConfig() on each command, the reloaded
							// values apply from the next command on.
							Main.getInstance().reloadConfig();
							Main.getInstance().saveData();
							Main.getInstance().reloadHeadsData();
							Main.getInstance().reloadMenuConfig();
							// sender is the same object as p here; the confirmation is a fixed
							// text rather than a config message.
							sender.sendMessage(Main.getInstance().prefix + " " + "§aConfig reloaded correctly.");
						}
					}
				}

			}

		} else {
			// A fixed text, not taken from the config. No permission is checked before it is sent.
			sender.sendMessage("ERROR: This command is only executable for players.");
		}

		// Reached by every path except the disabled-world exit, which also returns false, so the
		// method reports false to Bukkit on every call.
		return false;
	}

}
