/*
 * Handles every click in the plugin's four chest menus: main, page 1, page 2 and special. Each
 * menu is recognised by comparing an inventory title with a pageName from the menu config, after
 * converting & to §. While one of those menus is open, item movement is cancelled first. Then the
 * block for the clicked menu checks that a named item was clicked and that the player's world is
 * not in disabled-worlds, and compares the item's display name with the configured names. A match
 * opens another menu, runs the info action, removes the player's miniature, or clears the old
 * miniature and records and spawns a new one in Main's per-miniature maps.
 */
package ml.eldub.miniatures.events;

import java.util.ArrayList;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.gui.MainMenu;
import ml.eldub.miniatures.gui.Page1;
import ml.eldub.miniatures.gui.Page2;
import ml.eldub.miniatures.gui.Special;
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

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.PlayerInventory;

/**
 * Holds no per-player state of its own. Every map it reads or writes belongs to Main, and all
 * config values are read again on each click, so changes to the loaded config show up on the next
 * click without rebuilding this listener.
 */
public class GuiEvents implements Listener {
    /**
     * Used only to fetch the four pageName values. Every other config, message and map lookup in
     * the handler goes through Main.getInstance() instead.
     */
    private final Main plugin;

    /**
     * Only stores the reference. No config is read here, so building the listener does not depend
     * on the menu config being loaded yet.
     */
    public GuiEvents(final Main plugin) {
        this.plugin = plugin;
    }


    /**
     * Single handler for all menus. Clicks in a menu and shift-clicks below it are cancelled, so no
     * item is taken out of a menu or put into it; clicks that match a menu and item then act on it.
     */
    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        // getWhoClicked returns a HumanEntity. The cast assumes it is a Player and would throw
        // ClassCastException for any other kind, before the null check below is reached.
        Player p = (Player)e.getWhoClicked();
        // getClickedInventory is null when the click lands outside the window, for example when an
        // item is dropped by clicking beside the GUI. Returning here also skips the cancelling
        // loop, and every later getClickedInventory().getName() call depends on this test having
        // passed.
        if (e.getClickedInventory() == null) return;
        // While a menu is open, a click in it, or a shift-click that would move an item into it, is cancelled.
        for (String menu : new String[] { "main", "page1", "page2", "special" })
            if (e.getInventory().getName().equalsIgnoreCase(plugin.getMenuConfig().getString(menu + ".pageName").replace("&", "§")) && (e.isShiftClick() || !(e.getClickedInventory() instanceof PlayerInventory))) e.setCancelled(true);

        // Matches on the clicked inventory, not the top one, so clicks in the player's own
        // inventory below the menu never reach these item actions. The & to § step lets the config
        // write colour codes with &: "&6Miniatures" becomes "§6Miniatures", and equalsIgnoreCase
        // then also accepts a title that differs only in letter case.
        if (e.getClickedInventory().getName().equalsIgnoreCase(plugin.getMenuConfig().getString("page1.pageName").replace("&", "§"))) {
            // The order of this guard matters. The null and AIR tests come before getItemMeta(),
            // because an empty slot or an air stack has no meta to read. Every branch below
            // matches by display name, so an item without one is skipped entirely.
            if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR) && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getSlotType() != InventoryType.SlotType.OUTSIDE) {
                // Rebuilt on every click from the disabled-worlds list, so a world added to the
                // loaded config applies from the next click. The copy gives the same contains
                // result as the list it came from.
                ArrayList<String> disabledworlds = new ArrayList<>();
                for (String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds"))
                    disabledworlds.add(worlds);

                // An exact, case-sensitive match on the world name. With the list
                // ["world_nether"], a player in world_nether is turned away but one in
                // World_Nether is not. The test runs before any item is matched, so in a listed
                // world even Next, Back and Info close the menu with this message. The return also
                // skips the page 2, main and special blocks.
                if (disabledworlds.contains(p.getWorld().getName())) {
                    e.setCancelled(true);
                    p.closeInventory();
                    // The placeholders are filled first and & is converted last, so colour codes
                    // written with & inside the prefix are converted as well.
                    p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                    return;
                }


                // REMOVE ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Passes when the player holds either the specific remove node or the wildcard
                    // node. The wildcard is tested as a node with that literal name, like any
                    // other node passed to hasPermission.
                    if (!p.hasPermission("cubeminiatures.remove") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        // Only %player% is filled in this message before & is converted. A
                        // %prefix% written in noPermission is sent as typed.
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        // The sound plays only when noPermSoundEnabled is true. getBoolean yields
                        // false for a missing key, so a config without that key stays silent.
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            // getInt returns 0 for a missing key, which gives a pitch of 0. The
                            // Integer is unboxed and widened to float when it is passed to
                            // playSound.
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            // noPermSound must be the exact name of a Sound enum constant, because
                            // valueOf throws IllegalArgumentException for any other string. That
                            // exception would come after the menu has closed and the message has
                            // been sent. The volume is fixed at 10.
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // playerHasPet chooses between removing and reporting that there is
                        // nothing to remove. The permission test runs first, so a player without
                        // the node gets noPermission even when they have no miniature.
                        if (Main.getInstance().playerHasPet(p)) {
                            e.setCancelled(true);
                            // Kill, list removal and player removal run in this order, then the
                            // menu closes and the message is sent. A spawn branch calls only the
                            // first two, so removePlayer is a step the remove item takes and a
                            // switch to another miniature does not.
                            PetUtils.killPet(p);
                            PlayerUtils.removeFromList(p);
                            PlayerUtils.removePlayer(p);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                        } else {
                            // With no miniature the click is still cancelled and the menu closed,
                            // so both outcomes of the remove item end with the menu shut.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // NEXT ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.next.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Page 1 has a Next item and no Previous. The click is cancelled before
                    // Page2.openMiniatureList runs, so the button stays in its slot.
                    e.setCancelled(true);
                    Page2.openMiniatureList(p);
                }

                // BACK ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.back.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The item branches are separate if statements, not an else-if chain, so each
                    // is tested on every click. If items.back.name and page1.names.koala held the
                    // same text, one click would open the main menu and then also run the koala
                    // spawn logic.
                    e.setCancelled(true);
                    MainMenu.openMainMenu(p);
                }

                // INFO ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.info.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Action and value are read on every click. The action must be present, since
                    // equals is called on it. It is compared case-sensitively with MESSAGE,
                    // COMMAND and NONE, so text such as "message" matches none of the three and
                    // this branch does nothing.
                    String action = Main.getInstance().getMenuConfig().getString("items.info.action");
                    String value = Main.getInstance().getMenuConfig().getString("items.info.value");
                    if (action.equals("MESSAGE")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        // Only & is converted. %player% and %prefix% written in the value are sent
                        // as they stand.
                        p.sendMessage(value.replace("&", "§"));
                    }
                    if (action.equals("COMMAND")) {
                        e.setCancelled(true);
                        // Player.chat sends the value as if the player had typed it. A value
                        // starting with / runs as that player's own command under their
                        // permissions, and any other text is posted to chat. Unlike MESSAGE, the
                        // menu is left open.
                        p.chat(value);
                    }
                    if (action.equals("NONE")) {
                        // NONE makes the info item inert. The loop at the top of the method
                        // already cancels clicks in this menu, so this sets the same flag again.
                        e.setCancelled(true);
                    }
                }

                // PIKACHU
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.pikachu").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Either cubeminiatures.use.pikachu or the wildcard lets the player through.
                    // With neither, the click is cancelled, the menu closes, and the enabled and
                    // ownership checks below never run.
                    if (!p.hasPermission("cubeminiatures.use.pikachu") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // The pikachu map holds the player as both key and value, and containsKey
                        // is its only read, so presence alone means a Pikachu is already out for
                        // this player. A player with a Koala who clicks Pikachu comes into this
                        // branch, because only the pikachu map is tested.
                        if (!Main.getInstance().pikachu.containsKey(p)) {
                            // getBoolean returns false when enabled_miniatures.pikachu is missing,
                            // so a miniature left out of that section counts as disabled.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
                                e.setCancelled(true);
                                // killPet and removeFromList run before the put on the next lines,
                                // so whatever they clear is handled before the Pikachu entry
                                // exists.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // The entry is put before Pikachu.spawn runs, so spawn already
                                // finds the player in the pikachu map.
                                Main.getInstance().pikachu.put(p, p);
                                Pikachu.spawn(p);
                                // The menu closes after spawning and before the confirmation, so
                                // the message arrives once the GUI is gone.
                                p.closeInventory();
                                // %miniature% comes from names.pikachu in the main config, not
                                // from the menu item's display name, so the chat text and the item
                                // label can differ.
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.pikachu")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Reads the same flag a second time to cover its false case. With
                            // enabled_miniatures.pikachu set to false, the block above is skipped
                            // and this one runs.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
                                // The menu stays open on this path and nothing is killed or
                                // recorded, so the player's current miniature is untouched and
                                // they can pick another one straight away.
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.pikachu")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().pikachu.containsKey(p)) {
                            // Clicking the miniature already owned changes nothing. Nothing is
                            // spawned again and the map is not touched; only the alreadyMiniature
                            // message is sent and the menu closed.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // KOALA
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.koala").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The same gate as for Pikachu, with the node cubeminiatures.use.koala or the
                    // wildcard.
                    if (!p.hasPermission("cubeminiatures.use.koala") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Example: a player with a Pikachu clicks Koala. The koala map lacks them,
                        // so killPet and removeFromList run, then koala.put(p, p) and
                        // Koala.spawn(p). Clicking Koala again afterwards finds the key and only
                        // sends alreadyMiniature.
                        if (!Main.getInstance().koala.containsKey(p)) {
                            // The click is cancelled only inside the enabled path and the disabled
                            // path. Both are covered here, so a player without a Koala never gets
                            // an uncancelled click from this branch.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
                                e.setCancelled(true);
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recording comes before Koala.spawn, the same order as every
                                // other spawn branch in this handler.
                                Main.getInstance().koala.put(p, p);
                                Koala.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // When the flag is false the player's existing miniature is kept: the
                            // kill and list-removal calls live only in the enabled block.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().koala.containsKey(p)) {
                            // A repeat click on Koala leaves the koala entry as it is and spawns
                            // nothing.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // PANDA
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.panda").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Checks cubeminiatures.use.panda or the wildcard. A refused player hears the
                    // configured sound only if noPermSoundEnabled is on.
                    if (!p.hasPermission("cubeminiatures.use.panda") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the panda map is consulted. Whether the player owns some other
                        // miniature does not decide this branch, and the old one is cleared on the
                        // enabled path below.
                        if (!Main.getInstance().panda.containsKey(p)) {
                            // Spawning needs three things in turn: permission, no panda entry yet,
                            // and enabled_miniatures.panda true. Failing any one of them gives a
                            // different message.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
                                e.setCancelled(true);
                                // Runs the clearing step even for a player who has no miniature,
                                // since no ownership test guards it here.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // The player object is both key and value, so the map serves as a
                                // set of Panda owners.
                                Main.getInstance().panda.put(p, p);
                                Panda.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.panda")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The false case of the flag read just above. Since the block above
                            // does not write the config, exactly one of the two runs.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.panda")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().panda.containsKey(p)) {
                            // Second click on Panda: the menu closes and alreadyMiniature is sent
                            // with %player% and %prefix% filled and & converted last.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // ENDER
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.ender").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The Ender branch follows the same permission pattern, with node
                    // cubeminiatures.use.ender.
                    if (!p.hasPermission("cubeminiatures.use.ender") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // A player already in the ender map is sent alreadyMiniature. Otherwise
                        // the enabled flag decides what happens next.
                        if (!Main.getInstance().ender.containsKey(p)) {
                            // Example: with enabled_miniatures.ender true, a player with no Ender
                            // gets the old miniature cleared, the ender entry recorded and
                            // Ender.spawn called, in that order.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
                                e.setCancelled(true);
                                // The clearing step must come before ender.put so it acts on the
                                // old miniature, not on the Ender entry recorded two lines down.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);

                                // From here on, clicking Ender again leads to the alreadyMiniature
                                // branch until something else removes the player from this map.
                                Main.getInstance().ender.put(p, p);
                                Ender.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.ender")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The disabled message also fills %miniature% from names.ender, so a
                            // missing name key would make that replace call fail on null.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.ender")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().ender.containsKey(p)) {
                            // Ownership only blocks re-spawning Ender. Choosing a different
                            // miniature still goes through that miniature's own branch.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // ALIEN
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.alien").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Alien uses node cubeminiatures.use.alien. Like every refusal in this
                    // handler, the click is cancelled before the menu closes.
                    if (!p.hasPermission("cubeminiatures.use.alien") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Tests only the alien map. For example, a player whose Ghost is out still
                        // gets a new Alien here, after the clearing calls below.
                        if (!Main.getInstance().alien.containsKey(p)) {
                            // A false or missing enabled_miniatures.alien skips this block, leaves
                            // the menu open and reports the miniature as disabled.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
                                e.setCancelled(true);
                                // The clearing calls precede the put and the spawn, so the Alien
                                // is recorded and spawned only after the old miniature's handling
                                // has finished.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before Alien.spawn, so the alien map already shows
                                // ownership while spawn runs.
                                Main.getInstance().alien.put(p, p);
                                Alien.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.alien")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Alien: only a message is sent and the click cancelled; the
                            // player's current miniature stays out.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.alien")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().alien.containsKey(p)) {
                            // The player already has an Alien, so nothing is spawned again.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // DRAGON
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.dragon").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Dragon uses node cubeminiatures.use.dragon, or the wildcard shared by every
                    // miniature and the remove item.
                    if (!p.hasPermission("cubeminiatures.use.dragon") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // The dragon map lookup decides between a fresh spawn and the
                        // alreadyMiniature message.
                        if (!Main.getInstance().dragon.containsKey(p)) {
                            // Example: the flag is true and the player has a Pikachu. Clearing
                            // runs, the dragon entry is added and Dragon.spawn is called, and the
                            // menu then closes with miniatureSpawned naming names.dragon.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
                                e.setCancelled(true);
                                // Old miniature cleared first; nothing is checked in between, so
                                // the swap needs no confirmation.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);

                                // The put comes before the spawn here as in the other branches.
                                Main.getInstance().dragon.put(p, p);
                                Dragon.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Covers enabled_miniatures.dragon being false or missing, since
                            // getBoolean gives false for both.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.dragon")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().dragon.containsKey(p)) {
                            // Repeat click on Dragon: cancelled, menu closed, alreadyMiniature
                            // sent.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // GHOST
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.ghost").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Ghost gate: cubeminiatures.use.ghost or the wildcard. The sound and pitch
                    // come from the same options keys as every other refusal.
                    if (!p.hasPermission("cubeminiatures.use.ghost") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Presence in the ghost map is the only ownership test for this item.
                        if (!Main.getInstance().ghost.containsKey(p)) {
                            // With the flag on, this is the only path that cancels the click and
                            // then swaps miniatures.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
                                e.setCancelled(true);
                                // Runs whether or not the player currently owns anything; the
                                // clearing calls get the player and nothing else.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Records the Ghost for this player before spawning it.
                                Main.getInstance().ghost.put(p, p);
                                Ghost.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The disabled path neither closes the menu nor touches ownership.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.ghost")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().ghost.containsKey(p)) {
                            // Already owned: the existing Ghost is left alone and no second one is
                            // spawned.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // SHEEP
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.sheep").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Sheep permission node is cubeminiatures.use.sheep.
                    if (!p.hasPermission("cubeminiatures.use.sheep") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only sheep map membership counts; an owner of another miniature is let
                        // through to a swap.
                        if (!Main.getInstance().sheep.containsKey(p)) {
                            // Example: flag on, player in no map. The clearing calls still run,
                            // then sheep.put and Sheep.spawn, then close and the spawned message.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
                                e.setCancelled(true);
                                // Clearing before recording keeps the new sheep entry out of
                                // whatever the clearing touches.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);

                                // The put makes the next Sheep click land in the alreadyMiniature
                                // branch.
                                Main.getInstance().sheep.put(p, p);
                                Sheep.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.sheep")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: the disabled message names names.sheep and the menu stays
                            // open for another choice.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.sheep")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().sheep.containsKey(p)) {
                            // Already has a Sheep: nothing is spawned, the menu closes and the
                            // player is told.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // ZOMBIE
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.zombie").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Zombie permission: cubeminiatures.use.zombie or the wildcard.
                    if (!p.hasPermission("cubeminiatures.use.zombie") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // The zombie map decides, by key presence alone, whether a Zombie is
                        // already out.
                        if (!Main.getInstance().zombie.containsKey(p)) {
                            // The flag is read from the main config, not the menu config, so
                            // hiding the item from the menu and disabling it are separate
                            // settings.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
                                e.setCancelled(true);
                                // The old miniature is cleared before the zombie entry exists.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded first, then Zombie.spawn.
                                Main.getInstance().zombie.put(p, p);
                                Zombie.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.zombie")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Zombie: the player keeps their current miniature and only
                            // gets the miniatureDisabled message.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.zombie")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().zombie.containsKey(p)) {
                            // Repeat click on Zombie is refused with alreadyMiniature.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // CREEPER
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.creeper").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Creeper uses node cubeminiatures.use.creeper.
                    if (!p.hasPermission("cubeminiatures.use.creeper") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the creeper map is tested here.
                        if (!Main.getInstance().creeper.containsKey(p)) {
                            // Enabled path: cancel, clear the old miniature, record, spawn, close,
                            // confirm.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
                                e.setCancelled(true);
                                // Clearing happens even when the current miniature is not a
                                // Creeper; this is what lets one click switch types.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // The map entry exists before Creeper.spawn is called.
                                Main.getInstance().creeper.put(p, p);
                                Creeper.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.creeper")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The false case of the creeper flag, reached without any state
                            // change.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.creeper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().creeper.containsKey(p)) {
                            // Already owned: the menu closes and the message is sent.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // PENGUIN
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.penguin").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Penguin permission node is cubeminiatures.use.penguin.
                    if (!p.hasPermission("cubeminiatures.use.penguin") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Example: a player with a Penguin clicks it again; containsKey is true,
                        // so control skips to the alreadyMiniature branch.
                        if (!Main.getInstance().penguin.containsKey(p)) {
                            // A fresh Penguin spawns only when enabled_miniatures.penguin reads
                            // true.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
                                e.setCancelled(true);
                                // Clear step before the penguin entry is made.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Records ownership, then Penguin.spawn runs with the entry in
                                // place.
                                Main.getInstance().penguin.put(p, p);
                                Penguin.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // With the flag off the menu remains open and nothing changes.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.penguin")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().penguin.containsKey(p)) {
                            // Duplicate Penguin is refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // ASTRONAUT
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.astronaut").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Astronaut gate: cubeminiatures.use.astronaut or the wildcard.
                    if (!p.hasPermission("cubeminiatures.use.astronaut") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Membership in the astronaut map is the only ownership test for this
                        // branch.
                        if (!Main.getInstance().astronaut.containsKey(p)) {
                            // Example: flag true and the player has a Dragon. The Dragon is
                            // cleared, the astronaut entry is made, Astronaut.spawn runs, and the
                            // confirmation names names.astronaut.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
                                e.setCancelled(true);
                                // The clearing calls come before the put, as in every spawn
                                // branch.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Put first, spawn second.
                                Main.getInstance().astronaut.put(p, p);
                                Astronaut.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Astronaut: message only, menu left open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.astronaut")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().astronaut.containsKey(p)) {
                            // Already has an Astronaut: refused without changes.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // TEDDYBEAR
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.teddybear").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Teddy bear uses node cubeminiatures.use.teddybear; the config keys use the
                    // same spelling, teddybear.
                    if (!p.hasPermission("cubeminiatures.use.teddybear") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the teddybear map is tested.
                        if (!Main.getInstance().teddybear.containsKey(p)) {
                            // The enabled flag key is enabled_miniatures.teddybear.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
                                e.setCancelled(true);
                                // Old miniature cleared before the new entry.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before TeddyBear.spawn.
                                Main.getInstance().teddybear.put(p, p);
                                TeddyBear.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.teddybear")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The flag's false case leaves ownership and the menu untouched.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.teddybear")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().teddybear.containsKey(p)) {
                            // A repeat Teddy Bear click is refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // JAKETHEDOG
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.jake").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Unlike the config keys, which use jake, the permission node here is
                    // cubeminiatures.use.jakethedog. Granting cubeminiatures.use.jake does not
                    // pass this test.
                    if (!p.hasPermission("cubeminiatures.use.jakethedog") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Ownership of this miniature is tracked in the map named jaketd, while
                        // names and flags use the key jake.
                        if (!Main.getInstance().jaketd.containsKey(p)) {
                            // The flag is read from enabled_miniatures.jake, not jakethedog.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
                                e.setCancelled(true);
                                // Clears the old miniature before recording the new one.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // The jaketd entry is added before Jake.spawn, so the next Jake
                                // click reaches the alreadyMiniature branch.
                                Main.getInstance().jaketd.put(p, p);
                                Jake.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.jake")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Jake: the message fills %miniature% from names.jake and the
                            // menu stays open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.jake")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }

                        } else if (Main.getInstance().jaketd.containsKey(p)) {
                            // Already in jaketd: refused with alreadyMiniature.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // DEVIL
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.devil").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Devil uses node cubeminiatures.use.devil.
                    if (!p.hasPermission("cubeminiatures.use.devil") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the devil map is consulted.
                        if (!Main.getInstance().devil.containsKey(p)) {
                            // Example: flag true, player with no miniature. The clearing calls
                            // still run, then devil.put and Devil.spawn.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
                                e.setCancelled(true);
                                // Clearing before recording.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry made, then spawn.
                                Main.getInstance().devil.put(p, p);
                                Devil.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.devil")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // The flag's false case: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.devil")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().devil.containsKey(p)) {
                            // Duplicate Devil refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // GRIM REAPER
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.grimreaper").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The Grim Reaper gate is cubeminiatures.use.grimreaper or the wildcard.
                    if (!p.hasPermission("cubeminiatures.use.grimreaper") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Presence in the grimreaper map means a Grim Reaper is already out.
                        if (!Main.getInstance().grimreaper.containsKey(p)) {
                            // A spawn needs enabled_miniatures.grimreaper to be true; missing
                            // counts as false.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
                                e.setCancelled(true);
                                // The old miniature is cleared first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before GrimReaper.spawn runs.
                                Main.getInstance().grimreaper.put(p, p);
                                GrimReaper.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // With the flag off the player keeps whatever miniature they had.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.grimreaper")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().grimreaper.containsKey(p)) {
                            // Repeat Grim Reaper click refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // ROBOT
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.robot").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Robot uses node cubeminiatures.use.robot.
                    if (!p.hasPermission("cubeminiatures.use.robot") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the robot map decides this branch.
                        if (!Main.getInstance().robot.containsKey(p)) {
                            // Enabled path for Robot: swap and confirm.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
                                e.setCancelled(true);
                                // Clearing runs before the robot entry exists.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded first, then Robot.spawn.
                                Main.getInstance().robot.put(p, p);
                                Robot.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.robot")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Robot: message only, menu open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.robot")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().robot.containsKey(p)) {
                            // Already has a Robot: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // IRONGOLEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.irongolem").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The Iron Golem node is cubeminiatures.use.irongolem.
                    if (!p.hasPermission("cubeminiatures.use.irongolem") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Ownership is read from the irongolem map alone.
                        if (!Main.getInstance().irongolem.containsKey(p)) {
                            // Example: flag on, player with a Witch. The Witch is cleared, the
                            // irongolem entry is added, IronGolem.spawn is called, and the message
                            // names names.irongolem.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
                                e.setCancelled(true);
                                // Clear step first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry made before spawning.
                                Main.getInstance().irongolem.put(p, p);
                                IronGolem.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: nothing changes apart from the message.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.irongolem")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().irongolem.containsKey(p)) {
                            // A second Iron Golem is refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // WITCH
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.witch").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Witch uses node cubeminiatures.use.witch.
                    if (!p.hasPermission("cubeminiatures.use.witch") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the witch map is tested.
                        if (!Main.getInstance().witch.containsKey(p)) {
                            // Spawn path taken when enabled_miniatures.witch is true.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
                                e.setCancelled(true);
                                // Old miniature cleared before the new entry.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded, then Witch.spawn.
                                Main.getInstance().witch.put(p, p);
                                Witch.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.witch")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Witch leaves the menu open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.witch")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().witch.containsKey(p)) {
                            // Already has a Witch: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // DOGE
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.doge").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Doge uses node cubeminiatures.use.doge.
                    if (!p.hasPermission("cubeminiatures.use.doge") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // The doge map decides ownership for this item.
                        if (!Main.getInstance().doge.containsKey(p)) {
                            // Example: flag on and the player in no map. The clearing calls run
                            // anyway, then doge.put and Doge.spawn, then the menu closes.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
                                e.setCancelled(true);
                                // Clearing precedes recording.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry before spawn.
                                Main.getInstance().doge.put(p, p);
                                Doge.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.doge")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.doge")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().doge.containsKey(p)) {
                            // Duplicate Doge refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // MRHAPPY
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.mrhappy").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Mr Happy uses node cubeminiatures.use.mrhappy.
                    if (!p.hasPermission("cubeminiatures.use.mrhappy") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the mrhappy map is tested.
                        if (!Main.getInstance().mrhappy.containsKey(p)) {
                            // The flag key is enabled_miniatures.mrhappy.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
                                e.setCancelled(true);
                                // The old miniature is cleared first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before MrHappy.spawn.
                                Main.getInstance().mrhappy.put(p, p);
                                MrHappy.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // With the flag off, ownership is unchanged.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.mrhappy")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().mrhappy.containsKey(p)) {
                            // Already owned: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // DRACULA
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.dracula").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Dracula uses node cubeminiatures.use.dracula.
                    if (!p.hasPermission("cubeminiatures.use.dracula") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // The dracula map lookup decides the branch.
                        if (!Main.getInstance().dracula.containsKey(p)) {
                            // Enabled path: cancel, clear, record, spawn, close, confirm.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
                                e.setCancelled(true);
                                // Clearing before the new entry.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry first, then Dracula.spawn.
                                Main.getInstance().dracula.put(p, p);
                                Dracula.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Dracula: message, menu stays open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.dracula")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().dracula.containsKey(p)) {
                            // Repeat Dracula click refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // SWAMPMONSTER
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.swampmonster").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The Swamp Monster node is cubeminiatures.use.swampmonster.
                    if (!p.hasPermission("cubeminiatures.use.swampmonster") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the swampmonster map counts here.
                        if (!Main.getInstance().swampmonster.containsKey(p)) {
                            // Example: flag true, player with a Clown. The Clown is cleared, the
                            // swampmonster entry is added, SwampMonster.spawn runs, and the
                            // confirmation names names.swampmonster.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
                                e.setCancelled(true);
                                // Clear step first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before spawning.
                                Main.getInstance().swampmonster.put(p, p);
                                SwampMonster.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.swampmonster")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().swampmonster.containsKey(p)) {
                            // A second Swamp Monster is refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // SCARECROW
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.scarecrow").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Scarecrow uses node cubeminiatures.use.scarecrow.
                    if (!p.hasPermission("cubeminiatures.use.scarecrow") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {

                        // Only the scarecrow map is tested.
                        if (!Main.getInstance().scarecrow.containsKey(p)) {
                            // The spawn path needs enabled_miniatures.scarecrow to be true.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
                                e.setCancelled(true);
                                // Clearing before recording.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry, then Scarecrow.spawn.
                                Main.getInstance().scarecrow.put(p, p);
                                Scarecrow.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Scarecrow: ownership and menu untouched.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.scarecrow")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().scarecrow.containsKey(p)) {
                            // Already has a Scarecrow: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }

                    }
                }

                // CLOWN
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.clown").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Clown uses node cubeminiatures.use.clown.
                    if (!p.hasPermission("cubeminiatures.use.clown") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // The clown map decides ownership.
                        if (!Main.getInstance().clown.containsKey(p)) {
                            // Enabled path for Clown.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
                                e.setCancelled(true);
                                // The old miniature is cleared first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before Clown.spawn.
                                Main.getInstance().clown.put(p, p);
                                Clown.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.clown")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.clown")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().clown.containsKey(p)) {
                            // Duplicate Clown refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // KISS
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.kiss").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Kiss uses node cubeminiatures.use.kiss.
                    if (!p.hasPermission("cubeminiatures.use.kiss") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the kiss map is tested.
                        if (!Main.getInstance().kiss.containsKey(p)) {
                            // Example: flag on, player with a Cupid. The Cupid is cleared, the
                            // kiss entry is made, Kiss.spawn runs, and the confirmation names
                            // names.kiss.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
                                e.setCancelled(true);
                                // Clearing precedes the put.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Entry before spawn.
                                Main.getInstance().kiss.put(p, p);
                                Kiss.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Kiss: the menu stays open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.kiss")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().kiss.containsKey(p)) {
                            // Already has a Kiss: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // CUPID
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page1.names.cupid").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Cupid uses node cubeminiatures.use.cupid. It is the last page 1 branch, but
                    // because the branches are independent, its place in the order does not
                    // matter.
                    if (!p.hasPermission("cubeminiatures.use.cupid") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the cupid map is tested.
                        if (!Main.getInstance().cupid.containsKey(p)) {
                            // The flag key is enabled_miniatures.cupid.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
                                e.setCancelled(true);
                                // Clear step first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded, then Cupid.spawn.
                                Main.getInstance().cupid.put(p, p);
                                Cupid.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.cupid")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().cupid.containsKey(p)) {
                            // Repeat Cupid click refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }
            }
        }

        //PAGE 2
        if (e.getClickedInventory().getName().equalsIgnoreCase(plugin.getMenuConfig().getString("page2.pageName").replace("&", "§"))) {
            // The same guard order as page 1: null and AIR before getItemMeta, and items without a
            // display name are skipped.
            if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR) && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getSlotType() != InventoryType.SlotType.OUTSIDE) {
                // The disabled-worlds list is rebuilt here as on page 1; the same exact,
                // case-sensitive match applies.
                ArrayList<String> disabledworlds = new ArrayList<>();
                for (String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds"))
                    disabledworlds.add(worlds);

                // In a listed world, every named item on page 2, Previous included, closes the
                // menu with cantSpawnMiniature, and the return skips the main and special blocks.
                if (disabledworlds.contains(p.getWorld().getName())) {
                    e.setCancelled(true);
                    p.closeInventory();
                    p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                    return;
                }


                // REMOVE ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The remove item on page 2 uses the same node and steps as on page 1, so a
                    // miniature can be removed from any of the four menus.
                    if (!p.hasPermission("cubeminiatures.remove") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Without a miniature, the else path closes the menu and sends
                        // noMiniatures.
                        if (Main.getInstance().playerHasPet(p)) {
                            e.setCancelled(true);
                            // The same three removal calls in the same order as the page 1 remove
                            // item.
                            PetUtils.killPet(p);
                            PlayerUtils.removeFromList(p);
                            PlayerUtils.removePlayer(p);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                        } else {
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // PREVIOUS ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.previous.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Page 2 has a Previous item and no Next; it returns to
                    // Page1.openMiniatureList.
                    e.setCancelled(true);
                    Page1.openMiniatureList(p);
                }

                // BACK ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.back.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Back goes to the main menu from page 2 as it does from page 1.
                    e.setCancelled(true);
                    MainMenu.openMainMenu(p);
                }

                // INFO ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.info.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Reads the same items.info keys as page 1, so one info setting covers every
                    // menu.
                    String action = Main.getInstance().getMenuConfig().getString("items.info.action");
                    String value = Main.getInstance().getMenuConfig().getString("items.info.value");
                    if (action.equals("MESSAGE")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        // Only & is converted in the configured text.
                        p.sendMessage(value.replace("&", "§"));
                    }
                    if (action.equals("COMMAND")) {
                        e.setCancelled(true);
                        // Runs through Player.chat, so a leading / makes it a command under the
                        // player's own permissions. The menu stays open.
                        p.chat(value);
                    }
                    if (action.equals("NONE")) {
                        e.setCancelled(true);
                    }
                }

                // PARROT
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page2.names.parrot").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Parrot uses node cubeminiatures.use.parrot; its display name comes from
                    // page2.names, not page1.names.
                    if (!p.hasPermission("cubeminiatures.use.parrot") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the parrot map is tested.
                        if (!Main.getInstance().parrot.containsKey(p)) {
                            // Example: flag on, player with a Koala from page 1. The Koala is
                            // cleared, the parrot entry is added, Parrot.spawn runs, and the menu
                            // closes with the spawned message.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.parrot")) {
                                e.setCancelled(true);
                                // Clearing works across pages: it runs before recording whatever
                                // page the old miniature came from.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);

                                // Recorded before Parrot.spawn.
                                Main.getInstance().parrot.put(p, p);
                                Parrot.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.parrot")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Parrot: message only, menu open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.parrot")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.parrot")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().parrot.containsKey(p)) {
                            // Already has a Parrot: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // RABBIT
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page2.names.rabbit").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Rabbit uses node cubeminiatures.use.rabbit.
                    if (!p.hasPermission("cubeminiatures.use.rabbit") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the rabbit map is tested.
                        if (!Main.getInstance().rabbit.containsKey(p)) {
                            // The flag key is enabled_miniatures.rabbit.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.rabbit")) {
                                e.setCancelled(true);
                                // The old miniature is cleared first.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);

                                // Entry before spawn.
                                Main.getInstance().rabbit.put(p, p);
                                Rabbit.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.rabbit")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: ownership unchanged.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.rabbit")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.rabbit")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().rabbit.containsKey(p)) {
                            // Repeat Rabbit click refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // NYAN CAT
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("page2.names.nyancat").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Nyan Cat uses node cubeminiatures.use.nyancat.
                    if (!p.hasPermission("cubeminiatures.use.nyancat") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the nyancat map decides.
                        if (!Main.getInstance().nyancat.containsKey(p)) {
                            // Enabled path: cancel, clear, record, spawn, close, confirm.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.nyancat")) {
                                e.setCancelled(true);
                                // Clearing before recording.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded, then NyanCat.spawn.
                                Main.getInstance().nyancat.put(p, p);
                                NyanCat.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.nyancat")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled Nyan Cat: message only.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.nyancat")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.nyancat")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().nyancat.containsKey(p)) {
                            // Already owned: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

            }
        }


        // PAGE MAIN
        if (e.getClickedInventory().getName().equalsIgnoreCase(plugin.getMenuConfig().getString("main.pageName").replace("&", "§"))) {
            // The same null, AIR, display-name and slot guard as the other menus.
            if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR) && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getSlotType() != InventoryType.SlotType.OUTSIDE) {
                // Rebuilt from disabled-worlds as in the page blocks.
                ArrayList<String> disabledworlds = new ArrayList<>();
                for (String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds"))
                    disabledworlds.add(worlds);

                // Even Close and the miniatures and special buttons are blocked in a listed world.
                // The menu closes with cantSpawnMiniature instead.
                if (disabledworlds.contains(p.getWorld().getName())) {
                    e.setCancelled(true);
                    p.closeInventory();
                    p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                    return;
                }

                // REMOVE ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The main menu also offers the remove item, gated by the same node or the
                    // wildcard.
                    if (!p.hasPermission("cubeminiatures.remove") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Same removal sequence as on the pages; otherwise noMiniatures.
                        if (Main.getInstance().playerHasPet(p)) {
                            e.setCancelled(true);
                            PetUtils.killPet(p);
                            PlayerUtils.removeFromList(p);
                            PlayerUtils.removePlayer(p);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                        } else {
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // CLOSE ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.close.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Close only cancels and closes; nothing is spawned or removed.
                    e.setCancelled(true);
                    p.closeInventory();
                }

                // INFO ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.info.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The main menu's info item shares the items.info keys with every other menu.
                    String action = Main.getInstance().getMenuConfig().getString("items.info.action");
                    String value = Main.getInstance().getMenuConfig().getString("items.info.value");
                    if (action.equals("MESSAGE")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(value.replace("&", "§"));
                    }
                    if (action.equals("COMMAND")) {
                        e.setCancelled(true);
                        // Leading / runs as a command via Player.chat; the menu stays open.
                        p.chat(value);
                    }
                    if (action.equals("NONE")) {
                        e.setCancelled(true);
                    }
                }

                // MINIATURES ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.miniatures.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Opens page 1 of the miniature list. Reaching page 2 goes through page 1's
                    // Next item.
                    e.setCancelled(true);
                    Page1.openMiniatureList(p);
                }

                // SPECIAL ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.special.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Opens the special menu, whose miniatures are matched under special.names.
                    e.setCancelled(true);
                    Special.openMenu(p);
                }

            }
        }

        // SPECIAL MENU
        if (e.getClickedInventory().getName().equalsIgnoreCase(plugin.getMenuConfig().getString("special.pageName").replace("&", "§"))) {
            // The same item guard as the other menus.
            if (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR) && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getSlotType() != InventoryType.SlotType.OUTSIDE) {
                // Disabled worlds are checked here too, so BB-8 and MiniMe follow the same world
                // rule as the others.
                ArrayList<String> disabledworlds = new ArrayList<>();
                for (String worlds : Main.getInstance().getConfig().getStringList("disabled-worlds"))
                    disabledworlds.add(worlds);

                // In a listed world, Back and Info on this menu also just close it with
                // cantSpawnMiniature.
                if (disabledworlds.contains(p.getWorld().getName())) {
                    e.setCancelled(true);
                    p.closeInventory();
                    p.sendMessage(Main.getInstance().getConfig().getString("messages.general.cantSpawnMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                    return;
                }

                // REMOVE ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Remove works from the special menu with the same node.
                    if (!p.hasPermission("cubeminiatures.remove") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Same removal sequence as elsewhere.
                        if (Main.getInstance().playerHasPet(p)) {
                            e.setCancelled(true);
                            PetUtils.killPet(p);
                            PlayerUtils.removeFromList(p);
                            PlayerUtils.removePlayer(p);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureRemoved").replace("%miniature%", Main.getInstance().getConfig().getString("names.koala")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                        } else {
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noMiniatures").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // BACK ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.back.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // Back returns to the main menu, the only navigation item in this menu.
                    e.setCancelled(true);
                    MainMenu.openMainMenu(p);
                }

                // INFO ITEM
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("items.info.name").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // The same info action handling as the other menus.
                    String action = Main.getInstance().getMenuConfig().getString("items.info.action");
                    String value = Main.getInstance().getMenuConfig().getString("items.info.value");
                    if (action.equals("MESSAGE")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(value.replace("&", "§"));
                    }
                    if (action.equals("COMMAND")) {
                        e.setCancelled(true);
                        p.chat(value);
                    }
                    if (action.equals("NONE")) {
                        e.setCancelled(true);
                    }
                }

                // BB-8
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("special.names.bb8").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // BB-8 uses node cubeminiatures.use.bb8; its display name is read from
                    // special.names.bb8.
                    if (!p.hasPermission("cubeminiatures.use.bb8") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the bb8 map is tested. Owning a regular miniature does not block
                        // this.
                        if (!Main.getInstance().bb8.containsKey(p)) {
                            // Example: flag on, player with a Panda. The Panda is cleared, the bb8
                            // entry is made, BB8.spawn runs, and the message names names.bb8.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.bb8")) {
                                e.setCancelled(true);
                                // Clearing runs before the bb8 entry exists, as for the regular
                                // miniatures.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before BB8.spawn.
                                Main.getInstance().bb8.put(p, p);
                                BB8.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.bb8")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Disabled BB-8: message only, menu open.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.bb8")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.bb8")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().bb8.containsKey(p)) {
                            // Already has a BB-8: refused.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

                // MINIME
                if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Main.getInstance().getMenuConfig().getString("special.names.minime").replace("%prefix%", Main.getInstance().prefix).replace("&", "§"))) {
                    // MiniMe uses node cubeminiatures.use.minime; its display name is read from
                    // special.names.minime.
                    if (!p.hasPermission("cubeminiatures.use.minime") && !p.hasPermission("cubeminiatures.*")) {
                        e.setCancelled(true);
                        p.closeInventory();
                        p.sendMessage(Main.getInstance().getConfig().getString("messages.general.noPermission").replace("%player%", p.getName()).replace("&", "§"));
                        if (Main.getInstance().getConfig().getBoolean("options.noPermSoundEnabled")) {
                            Integer pitch = Main.getInstance().getConfig().getInt("options.noPermSoundPitch");
                            p.playSound(p.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString("options.noPermSound")), 10, pitch);
                        }
                    } else {
                        // Only the minime map is tested.
                        if (!Main.getInstance().minime.containsKey(p)) {
                            // The flag key is enabled_miniatures.minime in the main config.
                            if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.minime")) {
                                e.setCancelled(true);
                                // The old miniature is cleared first, whichever menu it came from.
                                PetUtils.killPet(p);
                                PlayerUtils.removeFromList(p);
                                // Recorded before MiniMe.spawn, which is called with the same
                                // player as every other spawn.
                                Main.getInstance().minime.put(p, p);
                                // The spawn call is the last step before closing and confirming.
                                MiniMe.spawn(p);
                                p.closeInventory();
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureSpawned").replace("%miniature%", Main.getInstance().getConfig().getString("names.minime")).replace("%player%", p.getName()).replace("&", "§").replace("%prefix%", Main.getInstance().prefix));
                            }

                            // Flag off: MiniMe is reported disabled and nothing else changes.
                            if (!Main.getInstance().getConfig().getBoolean("enabled_miniatures.minime")) {
                                p.sendMessage(Main.getInstance().getConfig().getString("messages.general.miniatureDisabled").replace("%miniature%", Main.getInstance().getConfig().getString("names.minime")).replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                                e.setCancelled(true);
                            }
                        } else if (Main.getInstance().minime.containsKey(p)) {
                            // Repeat MiniMe click refused with alreadyMiniature.
                            e.setCancelled(true);
                            p.closeInventory();
                            p.sendMessage(Main.getInstance().getConfig().getString("messages.general.alreadyMiniature").replace("%player%", p.getName()).replace("%prefix%", Main.getInstance().prefix).replace("&", "§"));
                        }
                    }
                }

            }
        }


    }
}
