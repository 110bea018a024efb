/*
 * Builds and opens the first page of a 45-slot chest menu that lists miniature heads for one
 * player. Slot positions are read into static fields once, when the class is initialised. Names,
 * lore text, button materials and enabled flags are read from configuration on every call to
 * openMiniatureList. Each head gets a display name, a description, a blank spacer and a locked or
 * unlocked line chosen from the viewer's permissions. The info button reports the player's current
 * miniature from the plugin's data source. Main.getInstance() must already return the plugin
 * before this class is first touched, because the static fields read the menu config while the
 * class initialises.
 */
package ml.eldub.miniatures.gui;

import java.util.ArrayList;
import java.util.List;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.textures.Skull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds only static state and one static method, so no instance is created or needed to open the
 * page.
 */
public class Page1 {

    /**
     * Slot indexes are resolved once, during class initialisation. Edits to the menu config reach
     * them only when this class is loaded again, while the texts read inside openMiniatureList
     * follow the config on each call. A missing key yields 0 from Bukkit's getInt, so several
     * unset slots would all point at the top-left slot and only the last item placed there would
     * remain.
     */
    public static Integer koalaSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.koala");
    public static Integer alienSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.alien");
    public static Integer devilSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.devil");
    public static Integer enderSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.ender");
    public static Integer pandaSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.panda");
    public static Integer ghostSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.ghost");
    public static Integer sheepSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.sheep");
    public static Integer witchSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.witch");
    public static Integer zombieSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.zombie");
    public static Integer draculaSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.dracula");
    public static Integer creeperSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.creeper");
    public static Integer dragonSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.dragon");
    /**
     * The field is named jaketd and its config key is jake. The display name, lore and enabled
     * keys also use jake, while the permission check below uses jakethedog.
     */
    public static Integer jaketdSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.jake");
    public static Integer pikachuSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.pikachu");
    public static Integer mrhappySlot = Main.getInstance().getMenuConfig().getInt("page1.slots.mrhappy");
    public static Integer penguinSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.penguin");
    public static Integer astronautSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.astronaut");
    public static Integer teddybearSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.teddybear");
    /**
     * Several fields use shortened names for longer config keys: grimSlot reads grimreaper,
     * ironSlot reads irongolem and swampSlot reads swampmonster. A text search for one spelling
     * will not find the other.
     */
    public static Integer grimSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.grimreaper");
    public static Integer robotSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.robot");
    public static Integer ironSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.irongolem");
    public static Integer dogeSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.doge");
    public static Integer swampSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.swampmonster");
    public static Integer scarecrowSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.scarecrow");
    public static Integer clownSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.clown");
    public static Integer kissSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.kiss");
    public static Integer cupidSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.cupid");
    /**
     * The control slots are read after the miniature slots. In openMiniatureList, remove and info
     * are placed last, so they replace any head configured for the same index.
     */
    public static Integer removeSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.remove");
    public static Integer nextSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.next");
    public static Integer infoSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.info");
    /**
     * backSlot is filled only when the main page is enabled, and nextSlot only when page two is
     * enabled. Both are still read here even when their page is off, giving 0 if the key is
     * absent.
     */
    public static Integer backSlot = Main.getInstance().getMenuConfig().getInt("page1.slots.back");

    /**
     * Creates a fresh inventory on every call, so no menu state is shared between players or
     * between openings. The player p supplies the permission checks, the UUID used for the info
     * lookup and the %player% name.
     */
    public static void openMiniatureList(Player p) {
        // Converting & to § turns config colour codes such as &a into the section-sign form the
        // client renders. getString returns null for a missing key, so page1.pageName has to exist
        // or the replace call fails before any inventory is built.
        String name = Main.getInstance().getMenuConfig().getString("page1.pageName").replace("&", "§");
        // A null holder gives an inventory not tied to any block or entity. The 45 slots form five
        // rows of nine, so every configured slot must lie between 0 and 44.
        Inventory inv = Bukkit.getServer().createInventory(null, 45, name);
        // Each textured head comes from Skull.getSkull with a texture URL. The returned stacks are
        // cast to SkullMeta further down, so getSkull has to return skull items for those casts to
        // hold.
        ItemStack alien = Skull.getSkull("http://textures.minecraft.net/texture/fd7a38fb6d42f78ffe29db42e4661411a087f1e6acd9f22836d4a5849015c24e");
        ItemStack devil = Skull.getSkull("http://textures.minecraft.net/texture/9da39269ef45f825ec61bb4f8aa09bd3cf07996fb6fac338a6e91d6699ae425");
        ItemStack koala = Skull.getSkull("http://textures.minecraft.net/texture/3696b3d610ba9e4ff18d7f7ebd8bb28b5a11e1c3ecde76f41b97bd21eaf552");
        ItemStack ender = Skull.getSkull("http://textures.minecraft.net/texture/9a4f6a9f9277305f7c99d81496282c764f9aa574c3786ce6dd466970532b7f");
        ItemStack panda = Skull.getSkull("http://textures.minecraft.net/texture/b4ca3826b092847484347bd6ffa13daf44193ec72547b3d7996fe18532e8191");
        ItemStack ghost = Skull.getSkull("http://textures.minecraft.net/texture/aeb926aa3972768a632cb98de4b4970766cfdb1d37625f99173e5f539fa67");
        ItemStack sheep = Skull.getSkull("http://textures.minecraft.net/texture/7995f2884f5e9e3c2811d0eccec05418b9e082d7b4782cad9a9a7bf23243f95");
        ItemStack witch = Skull.getSkull("http://textures.minecraft.net/texture/5485d6e10a6cf2f73866fa0db6139d95ebd34dfb0f4c012dd3f3af11d9f41c");
        ItemStack dragon = Skull.getSkull("http://textures.minecraft.net/texture/542b91d6d89f99f852b96dd2dba896ee6b2f4cc9b7e6a712809ec9c5ac8bdad8");
        ItemStack jaketd = Skull.getSkull("http://textures.minecraft.net/texture/669d1873f76751718aa2bcd941d51af7adfe4d2b2db82ada37c370bf594321d");
        ItemStack dracula = Skull.getSkull("http://textures.minecraft.net/texture/3465adfbd1eff4d9cbd424b8636e33a9d57d4a208f66f811262c658819c32dc");
        ItemStack pikachu = Skull.getSkull("http://textures.minecraft.net/texture/f8f6f4dc5481a5fed44fcde7d9fb483fecb3507f6bb92408b846c747a9cf0c0");
        ItemStack mrhappy = Skull.getSkull("http://textures.minecraft.net/texture/0d366a476466f0241af31c71db697855a39a16dc14bddff2098ed5050ff");
        ItemStack penguin = Skull.getSkull("http://textures.minecraft.net/texture/b1a84e4c185d639ab640d9cea882af619a8f592b3a83ac292486b4ccff831b");
        ItemStack scarecrow = Skull.getSkull("http://textures.minecraft.net/texture/b1c6214b4cce12e2701d31cc60e3a949c26b1cd3822a2216db9ca6a83f8e65");
        ItemStack astronaut = Skull.getSkull("http://textures.minecraft.net/texture/73c2ebddd1583668d84f586cccc9f195298812fac52def2bae3b83bdd2c5595d");
        ItemStack teddybear = Skull.getSkull("http://textures.minecraft.net/texture/fbcaa3275beef5e61bea638f1a8c927c282325c7ff4555743c67272e57262");
        ItemStack irongolem = Skull.getSkull("http://textures.minecraft.net/texture/898be61bb21c2206fcd50ec22d692dedca1847c4155f9899eca8f3e8314b3");
        ItemStack grimreaper = Skull.getSkull("http://textures.minecraft.net/texture/87a5c16af1fee7a8e1f42a1fd9cf3497e54db2331a68fdb329bc4f7d248d");
        ItemStack robot = Skull.getSkull("http://textures.minecraft.net/texture/16fc8c86bf9499b8ddf16763466082f84b53237d61f56afa685ac619695fe");
        ItemStack doge = Skull.getSkull("http://textures.minecraft.net/texture/cbb97ccb468e8f05d3e98f7ba54812eff30d783a1f3d888f689f3b01e6c26");
        ItemStack swamp = Skull.getSkull("http://textures.minecraft.net/texture/7aa6d452cdf13ab5c431aba3f645da94f90afaced13388720c8b3d26441d737");
        ItemStack clown = Skull.getSkull("http://textures.minecraft.net/texture/86dbc1debc57438a5de4ba915151382abc3d8f1318e2a35e78dfb30f04bc467");
        ItemStack kiss = Skull.getSkull("http://textures.minecraft.net/texture/545bd18a2aaf469fad72e52cde6cfb02bfbaa5bfed2a8151277f779ebcdcec1");
        ItemStack cupid = Skull.getSkull("http://textures.minecraft.net/texture/9d9145a68846e97205c72e8b4add26b913cfc126d7f2e1fe2934d6e0e7ddac");
        // The zombie and creeper heads use the SKULL_ITEM material with a data value instead of a
        // texture URL. They still go through the same SkullMeta, name and lore steps as the
        // textured heads.
        ItemStack zombie = new ItemStack(Material.SKULL_ITEM, 1, (short) 2);
        ItemStack creeper = new ItemStack(Material.SKULL_ITEM, 1, (short) 4);
        // Button materials are looked up by name through Material.getMaterial. Each
        // items.<button>.material value must therefore spell an existing Material constant of the
        // server's API exactly.
        Material rmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.remove.material"));
        ItemStack remove = new ItemStack(rmn);
        Material nmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.next.material"));
        ItemStack next = new ItemStack(nmn);
        Material imn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.info.material"));
        ItemStack info = new ItemStack(imn);
        Material bmn = Material.getMaterial(Main.getInstance().getMenuConfig().getString("items.back.material"));
        // Each button is a single item, since the one-argument ItemStack constructor gives an
        // amount of one.
        ItemStack back = new ItemStack(bmn);

        // getItemMeta hands back a copy of each stack's meta. The name and lore edits below reach
        // the items only once setItemMeta is called further down.
        SkullMeta alienMeta = (SkullMeta) alien.getItemMeta();
        SkullMeta robotMeta = (SkullMeta) robot.getItemMeta();
        SkullMeta devilMeta = (SkullMeta) devil.getItemMeta();
        SkullMeta koalaMeta = (SkullMeta) koala.getItemMeta();
        SkullMeta enderMeta = (SkullMeta) ender.getItemMeta();
        SkullMeta pandaMeta = (SkullMeta) panda.getItemMeta();
        SkullMeta ghostMeta = (SkullMeta) ghost.getItemMeta();
        SkullMeta sheepMeta = (SkullMeta) sheep.getItemMeta();
        SkullMeta witchMeta = (SkullMeta) witch.getItemMeta();
        SkullMeta dragonMeta = (SkullMeta) dragon.getItemMeta();
        SkullMeta zombieMeta = (SkullMeta) zombie.getItemMeta();
        SkullMeta jaketdMeta = (SkullMeta) jaketd.getItemMeta();
        SkullMeta draculaMeta = (SkullMeta) dracula.getItemMeta();
        SkullMeta pikachuMeta = (SkullMeta) pikachu.getItemMeta();
        SkullMeta mrhappyMeta = (SkullMeta) mrhappy.getItemMeta();
        SkullMeta penguinMeta = (SkullMeta) penguin.getItemMeta();
        SkullMeta creeperMeta = (SkullMeta) creeper.getItemMeta();
        SkullMeta scarecrowMeta = (SkullMeta) scarecrow.getItemMeta();
        SkullMeta astronautMeta = (SkullMeta) astronaut.getItemMeta();
        SkullMeta teddybearMeta = (SkullMeta) teddybear.getItemMeta();
        SkullMeta irongolemMeta = (SkullMeta) irongolem.getItemMeta();
        SkullMeta grimreaperMeta = (SkullMeta) grimreaper.getItemMeta();
        SkullMeta dogeMeta = (SkullMeta) doge.getItemMeta();
        SkullMeta swampMeta = (SkullMeta) swamp.getItemMeta();
        SkullMeta clownMeta = (SkullMeta) clown.getItemMeta();
        SkullMeta kissMeta = (SkullMeta) kiss.getItemMeta();
        SkullMeta cupidMeta = (SkullMeta) cupid.getItemMeta();
        // The four buttons need only plain ItemMeta, because they take a name and lore but no
        // skull data.
        ItemMeta infoMeta = info.getItemMeta();
        ItemMeta removeMeta = remove.getItemMeta();
        ItemMeta nextMeta = next.getItemMeta();
        ItemMeta backMeta = back.getItemMeta();
        // Display names come from page1.names.<key>, with & codes converted the same way as the
        // title. The keys match the slot keys; for example, page1.names.swampmonster names the
        // swamp head.
        alienMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.alien").replace("&", "§"));
        devilMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.devil").replace("&", "§"));
        koalaMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.koala").replace("&", "§"));
        enderMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.ender").replace("&", "§"));
        pandaMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.panda").replace("&", "§"));
        ghostMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.ghost").replace("&", "§"));
        sheepMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.sheep").replace("&", "§"));
        witchMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.witch").replace("&", "§"));
        dragonMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.dragon").replace("&", "§"));
        // The zombie and creeper skulls take their names and lore from page1 keys like the
        // textured heads. The menu config therefore needs entries for them even though they have
        // no texture URL.
        zombieMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.zombie").replace("&", "§"));
        jaketdMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.jake").replace("&", "§"));
        draculaMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.dracula").replace("&", "§"));
        pikachuMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.pikachu").replace("&", "§"));
        mrhappyMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.mrhappy").replace("&", "§"));
        penguinMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.penguin").replace("&", "§"));
        creeperMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.creeper").replace("&", "§"));
        astronautMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.astronaut").replace("&", "§"));
        scarecrowMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.scarecrow").replace("&", "§"));
        teddybearMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.teddybear").replace("&", "§"));
        irongolemMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.irongolem").replace("&", "§"));
        grimreaperMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.grimreaper").replace("&", "§"));
        robotMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.robot").replace("&", "§"));
        dogeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.doge").replace("&", "§"));
        swampMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.swampmonster").replace("&", "§"));
        clownMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.clown").replace("&", "§"));
        kissMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.kiss").replace("&", "§"));
        cupidMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("page1.names.cupid").replace("&", "§"));
        // Button names are read from items.<button>.name, not from the page1 section that holds
        // the heads' names, while the buttons' slots still come from page1.slots.
        removeMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.remove.name").replace("&", "§"));
        nextMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.next.name").replace("&", "§"));
        infoMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.info.name").replace("&", "§"));
        backMeta.setDisplayName(Main.getInstance().getMenuConfig().getString("items.back.name").replace("&", "§"));
        // The lists are filled in three passes: the description first, then a blank spacer, then
        // the locked or unlocked line. Each head therefore ends with three entries in that order,
        // and the buttons get theirs from config lists instead.
        List<String> removeLore = new ArrayList<String>();
        List<String> infoLore = new ArrayList<String>();
        List<String> backLore = new ArrayList<String>();
        List<String> alienLore = new ArrayList<String>();
        List<String> robotLore = new ArrayList<String>();
        List<String> devilLore = new ArrayList<String>();
        List<String> koalaLore = new ArrayList<String>();
        List<String> enderLore = new ArrayList<String>();
        List<String> pandaLore = new ArrayList<String>();
        List<String> ghostLore = new ArrayList<String>();
        List<String> sheepLore = new ArrayList<String>();
        List<String> witchLore = new ArrayList<String>();
        List<String> dragonLore = new ArrayList<String>();
        List<String> zombieLore = new ArrayList<String>();
        List<String> jaketdLore = new ArrayList<String>();
        List<String> draculaLore = new ArrayList<String>();
        List<String> pikachuLore = new ArrayList<String>();
        List<String> mrhappyLore = new ArrayList<String>();
        List<String> penguinLore = new ArrayList<String>();
        List<String> creeperLore = new ArrayList<String>();
        List<String> scarecrowLore = new ArrayList<String>();
        List<String> astronautLore = new ArrayList<String>();
        List<String> teddybearLore = new ArrayList<String>();
        List<String> irongolemLore = new ArrayList<String>();
        List<String> grimLore = new ArrayList<String>();
        List<String> dogeLore = new ArrayList<String>();
        List<String> swampLore = new ArrayList<String>();
        List<String> clownLore = new ArrayList<String>();
        List<String> kissLore = new ArrayList<String>();
        List<String> cupidLore = new ArrayList<String>();
        // The %nl% token is replaced before & codes are converted, and each description is added
        // as one list entry. For example, '&7A small panda' becomes '§7A small panda'.
        alienLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.alien").replace("%nl%", "\nl").replace("&", "§"));
        robotLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.robot").replace("%nl%", "\nl").replace("&", "§"));
        devilLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.devil").replace("%nl%", "\nl").replace("&", "§"));
        koalaLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.koala").replace("%nl%", "\nl").replace("&", "§"));
        enderLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.ender").replace("%nl%", "\nl").replace("&", "§"));
        pandaLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.panda").replace("%nl%", "\nl").replace("&", "§"));
        ghostLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.ghost").replace("%nl%", "\nl").replace("&", "§"));
        sheepLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.sheep").replace("%nl%", "\nl").replace("&", "§"));
        witchLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.witch").replace("%nl%", "\nl").replace("&", "§"));
        dragonLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.dragon").replace("%nl%", "\nl").replace("&", "§"));
        zombieLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.zombie").replace("%nl%", "\nl").replace("&", "§"));
        jaketdLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.jake").replace("%nl%", "\nl").replace("&", "§"));
        draculaLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.dracula").replace("%nl%", "\nl").replace("&", "§"));
        pikachuLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.pikachu").replace("%nl%", "\nl").replace("&", "§"));
        mrhappyLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.mrhappy").replace("%nl%", "\nl").replace("&", "§"));
        penguinLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.penguin").replace("%nl%", "\nl").replace("&", "§"));
        creeperLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.creeper").replace("%nl%", "\nl").replace("&", "§"));
        scarecrowLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.scarecrow").replace("%nl%", "\nl").replace("&", "§"));
        astronautLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.astronaut").replace("%nl%", "\nl").replace("&", "§"));
        teddybearLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.teddybear").replace("%nl%", "\nl").replace("&", "§"));
        irongolemLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.irongolem").replace("%nl%", "\nl").replace("&", "§"));
        grimLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.grimreaper").replace("%nl%", "\nl").replace("&", "§"));
        dogeLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.doge").replace("%nl%", "\nl").replace("&", "§"));
        swampLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.swampmonster").replace("%nl%", "\nl").replace("&", "§"));
        clownLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.clown").replace("%nl%", "\nl").replace("&", "§"));
        kissLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.kiss").replace("%nl%", "\nl").replace("&", "§"));
        cupidLore.add(Main.getInstance().getMenuConfig().getString("page1.lores.cupid").replace("%nl%", "\nl").replace("&", "§"));
        // Reads the stored miniature type for the info button from players.<uuid>.type in the data
        // source. It is used only when playerHasPet reports true for this player.
        String type = Main.getInstance().getDataSource().getString("players." + p.getUniqueId().toString() + ".type");
        // This fallback text stands in for %player_miniature% when the player has no miniature. It
        // is not colour-converted here, but the & replacement in the loop below runs after the
        // substitution, so any codes in it are still converted.
        String nominiature = Main.getInstance().getMenuConfig().getString("items.info.noMiniature");
        // Remove lore is copied line by line with colour conversion. getStringList yields an empty
        // list for an absent key, so a missing items.remove.lore simply leaves the button without
        // lore.
        for (String rlore : Main.getInstance().getMenuConfig().getStringList("items.remove.lore")) {
            removeLore.add(rlore.replace("&", "§"));
        }
        // Each info line gets %player_miniature% and %player% filled in, then & converted. For
        // example, '&7Miniature: %player_miniature%' with stored type panda becomes '§7Miniature:
        // panda'.
        for (String ilore : Main.getInstance().getMenuConfig().getStringList("items.info.lore")) {
            // The check sits inside the loop, so it runs once for every configured info line. With
            // an empty items.info.lore list it never runs and the info item has no lore.
            if (Main.getInstance().playerHasPet(p)) {
                // The stored type text is inserted exactly as read, so the player sees whatever
                // the data source holds under players.<uuid>.type, with any & codes in it
                // converted as well.
                infoLore.add(ilore.replace("%player_miniature%", type).replace("%player%", p.getName()).replace("&", "§"));
            } else {
                // Without a miniature, the noMiniature text from the menu config fills the
                // placeholder instead.
                infoLore.add(ilore.replace("%player_miniature%", nominiature).replace("%player%", p.getName()).replace("&", "§"));
            }
        }
        // Back lore follows the same copy-and-convert pattern as the remove lore; the list is
        // built even when the back button is later left out.
        for (String blore : Main.getInstance().getMenuConfig().getStringList("items.back.lore")) {
            backLore.add(blore.replace("&", "§"));
        }
        // The blank entry separates the description from the permission line in the tooltip. It
        // has to be added after the description and before the permission line, because lore lines
        // show in list order.
        alienLore.add("");
        robotLore.add("");
        devilLore.add("");
        koalaLore.add("");
        enderLore.add("");
        pandaLore.add("");
        sheepLore.add("");
        witchLore.add("");
        ghostLore.add("");
        dragonLore.add("");
        zombieLore.add("");
        jaketdLore.add("");
        draculaLore.add("");
        pikachuLore.add("");
        mrhappyLore.add("");
        penguinLore.add("");
        creeperLore.add("");
        astronautLore.add("");
        scarecrowLore.add("");
        teddybearLore.add("");
        irongolemLore.add("");
        grimLore.add("");
        dogeLore.add("");
        swampLore.add("");
        clownLore.add("");
        kissLore.add("");
        cupidLore.add("");
        // A head shows permission-lores.locked only when the player has neither its own
        // cubeminiatures.use.<name> node nor cubeminiatures.*; either node gives the unlocked
        // text. For example, a player holding only cubeminiatures.* sees every head as unlocked.
        // This only changes the text; the head is placed either way.
        if (!p.hasPermission("cubeminiatures.use.alien") && !p.hasPermission("cubeminiatures.*")) {
            alienLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            alienLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.robot") && !p.hasPermission("cubeminiatures.*")) {
            robotLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            robotLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.devil") && !p.hasPermission("cubeminiatures.*")) {
            devilLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            devilLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.koala") && !p.hasPermission("cubeminiatures.*")) {
            koalaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            koalaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.ender") && !p.hasPermission("cubeminiatures.*")) {
            enderLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            enderLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.panda") && !p.hasPermission("cubeminiatures.*")) {
            pandaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            pandaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.ghost") && !p.hasPermission("cubeminiatures.*")) {
            ghostLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            ghostLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.sheep") && !p.hasPermission("cubeminiatures.*")) {
            sheepLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            sheepLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.witch") && !p.hasPermission("cubeminiatures.*")) {
            witchLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            witchLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.dragon") && !p.hasPermission("cubeminiatures.*")) {
            dragonLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            dragonLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.zombie") && !p.hasPermission("cubeminiatures.*")) {
            zombieLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            zombieLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        // The permission node here is cubeminiatures.use.jakethedog, not the jake key used for
        // this head's config entries.
        if (!p.hasPermission("cubeminiatures.use.jakethedog") && !p.hasPermission("cubeminiatures.*")) {
            jaketdLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            jaketdLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.dracula") && !p.hasPermission("cubeminiatures.*")) {
            draculaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            draculaLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.pikachu") && !p.hasPermission("cubeminiatures.*")) {
            pikachuLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            pikachuLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.mrhappy") && !p.hasPermission("cubeminiatures.*")) {
            mrhappyLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            mrhappyLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.penguin") && !p.hasPermission("cubeminiatures.*")) {
            penguinLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            penguinLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.creeper") && !p.hasPermission("cubeminiatures.*")) {
            creeperLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            creeperLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.scarecrow") && !p.hasPermission("cubeminiatures.*")) {
            scarecrowLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            scarecrowLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.astronaut") && !p.hasPermission("cubeminiatures.*")) {
            astronautLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            astronautLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.teddybear") && !p.hasPermission("cubeminiatures.*")) {
            teddybearLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            teddybearLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.irongolem") && !p.hasPermission("cubeminiatures.*")) {
            irongolemLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            irongolemLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.grimreaper") && !p.hasPermission("cubeminiatures.*")) {
            grimLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            grimLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.doge") && !p.hasPermission("cubeminiatures.*")) {
            dogeLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            dogeLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.swampmonster") && !p.hasPermission("cubeminiatures.*")) {
            swampLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            swampLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.clown") && !p.hasPermission("cubeminiatures.*")) {
            clownLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            clownLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        if (!p.hasPermission("cubeminiatures.use.kiss") && !p.hasPermission("cubeminiatures.*")) {
            kissLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            kissLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        // Cupid is the last head checked. A head added to this page needs its own list, name,
        // lore, permission check, setLore, setItemMeta and enabled check, since nothing here loops
        // over the heads.
        if (!p.hasPermission("cubeminiatures.use.cupid") && !p.hasPermission("cubeminiatures.*")) {
            cupidLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.locked").replace("%nl%", "\nl").replace("&", "§"));
        } else {
            cupidLore.add(Main.getInstance().getMenuConfig().getString("permission-lores.unlocked").replace("%nl%", "\nl").replace("&", "§"));
        }
        // Lore is attached to each meta only after all three passes have filled the lists.
        removeMeta.setLore(removeLore);
        infoMeta.setLore(infoLore);
        backMeta.setLore(backLore);
        alienMeta.setLore(alienLore);
        robotMeta.setLore(robotLore);
        devilMeta.setLore(devilLore);
        koalaMeta.setLore(koalaLore);
        enderMeta.setLore(enderLore);
        pandaMeta.setLore(pandaLore);
        ghostMeta.setLore(ghostLore);
        sheepMeta.setLore(sheepLore);
        witchMeta.setLore(witchLore);
        dragonMeta.setLore(dragonLore);
        zombieMeta.setLore(zombieLore);
        jaketdMeta.setLore(jaketdLore);
        draculaMeta.setLore(draculaLore);
        pikachuMeta.setLore(pikachuLore);
        mrhappyMeta.setLore(mrhappyLore);
        penguinMeta.setLore(penguinLore);
        creeperMeta.setLore(creeperLore);
        scarecrowMeta.setLore(scarecrowLore);
        astronautMeta.setLore(astronautLore);
        teddybearMeta.setLore(teddybearLore);
        irongolemMeta.setLore(irongolemLore);
        grimreaperMeta.setLore(grimLore);
        dogeMeta.setLore(dogeLore);
        swampMeta.setLore(swampLore);
        clownMeta.setLore(clownLore);
        kissMeta.setLore(kissLore);
        cupidMeta.setLore(cupidLore);
        // Writing the edited meta back is what makes the names and lore appear on the stacks, so
        // these calls must follow the setLore calls above.
        alien.setItemMeta(alienMeta);
        robot.setItemMeta(robotMeta);
        devil.setItemMeta(devilMeta);
        koala.setItemMeta(koalaMeta);
        ender.setItemMeta(enderMeta);
        panda.setItemMeta(pandaMeta);
        sheep.setItemMeta(sheepMeta);
        witch.setItemMeta(witchMeta);
        ghost.setItemMeta(ghostMeta);
        dragon.setItemMeta(dragonMeta);
        zombie.setItemMeta(zombieMeta);
        dracula.setItemMeta(draculaMeta);
        pikachu.setItemMeta(pikachuMeta);
        mrhappy.setItemMeta(mrhappyMeta);
        jaketd.setItemMeta(jaketdMeta);
        creeper.setItemMeta(creeperMeta);
        penguin.setItemMeta(penguinMeta);
        scarecrow.setItemMeta(scarecrowMeta);
        astronaut.setItemMeta(astronautMeta);
        teddybear.setItemMeta(teddybearMeta);
        irongolem.setItemMeta(irongolemMeta);
        grimreaper.setItemMeta(grimreaperMeta);
        doge.setItemMeta(dogeMeta);
        swamp.setItemMeta(swampMeta);
        clown.setItemMeta(clownMeta);
        kiss.setItemMeta(kissMeta);
        cupid.setItemMeta(cupidMeta);
        // The button metas are written back after the heads. The order among these calls does not
        // matter, because each touches only its own stack.
        info.setItemMeta(infoMeta);
        remove.setItemMeta(removeMeta);
        next.setItemMeta(nextMeta);
        back.setItemMeta(backMeta);
        // Heads are placed only when enabled_miniatures.<key> in the main config is true.
        // getBoolean yields false for a missing key, so an unlisted miniature is left out and its
        // slot stays empty. These flags come from getConfig, not from the menu config that holds
        // slots and texts.
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.koala")) {
            inv.setItem(koalaSlot, koala);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ender")) {
            inv.setItem(enderSlot, ender);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.panda")) {
            inv.setItem(pandaSlot, panda);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.zombie")) {
            inv.setItem(zombieSlot, zombie);
        }
        // The enabled flag uses the key jake, matching the slot, name and lore keys.
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.jake")) {
            inv.setItem(jaketdSlot, jaketd);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.pikachu")) {
            inv.setItem(pikachuSlot, pikachu);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.creeper")) {
            inv.setItem(creeperSlot, creeper);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.teddybear")) {
            inv.setItem(teddybearSlot, teddybear);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.sheep")) {
            inv.setItem(sheepSlot, sheep);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.witch")) {
            inv.setItem(witchSlot, witch);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.astronaut")) {
            inv.setItem(astronautSlot, astronaut);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dragon")) {
            inv.setItem(dragonSlot, dragon);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.penguin")) {
            inv.setItem(penguinSlot, penguin);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.alien")) {
            inv.setItem(alienSlot, alien);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.robot")) {
            inv.setItem(robotSlot, robot);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.ghost")) {
            inv.setItem(ghostSlot, ghost);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.devil")) {
            inv.setItem(devilSlot, devil);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.grimreaper")) {
            inv.setItem(grimSlot, grimreaper);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.irongolem")) {
            inv.setItem(ironSlot, irongolem);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.doge")) {
            inv.setItem(dogeSlot, doge);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.mrhappy")) {
            inv.setItem(mrhappySlot, mrhappy);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.dracula")) {
            inv.setItem(draculaSlot, dracula);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.swampmonster")) {
            inv.setItem(swampSlot, swamp);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.scarecrow")) {
            inv.setItem(scarecrowSlot, scarecrow);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.clown")) {
            inv.setItem(clownSlot, clown);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.kiss")) {
            inv.setItem(kissSlot, kiss);
        }
        if (Main.getInstance().getConfig().getBoolean("enabled_miniatures.cupid")) {
            inv.setItem(cupidSlot, cupid);
        }
        // The next button appears only when menu.enabled-pages.page2 is true, and the back button
        // only when menu.enabled-pages.main is true. A page that is switched off cannot be reached
        // from these buttons.
        if(Main.getInstance().getConfig().getBoolean("menu.enabled-pages.page2")) {
            inv.setItem(nextSlot, next);
        }
        if(Main.getInstance().getConfig().getBoolean("menu.enabled-pages.main")) {
            inv.setItem(backSlot, back);
        }
        // Remove and info are always placed, and placed last, so a head sharing their slot is
        // overwritten. For example, with page1.slots.info and page1.slots.koala both set to 40,
        // slot 40 ends up holding the info item.
        inv.setItem(removeSlot, remove);
        inv.setItem(infoSlot, info);
        // The inventory opens only after every item is in place, so the player sees the finished
        // page in one step.
        p.openInventory(inv);
    }

}
