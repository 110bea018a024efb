/*
 * Spawns an invisible, small armour stand beside a player, so that only its "ghost" head and its
 * white leather chestplate are seen. The stand is named after its owner and added to the shared
 * miniature map, and the player is saved as "GHOST". The stand is then passed to the ghost
 * particle routine and to the PetUtils animation, follow and loop calls.
 */
package ml.eldub.miniatures.types;

import ml.eldub.miniatures.Main;
import ml.eldub.miniatures.utils.ParticleUtils;
import ml.eldub.miniatures.utils.PetUtils;
import ml.eldub.miniatures.utils.PlayerUtils;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Ghost {

    public static void spawn(Player player) {

        // The stand appears at PetUtils.getPetLocation of the player's location.
        ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

        // Hiding the stand's own body leaves the head and the equipped chestplate as the visible
        // parts.
        armorStand.setVisible(false);
        armorStand.setSmall(true);
        PetUtils.getHead(armorStand, "ghost");
        ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
        ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

        // The white colour only applies to an item once its meta is written back with setItemMeta.
        LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
        LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
        LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

        chestplatemeta.setColor(Color.WHITE); 
        leggingsmeta.setColor(Color.WHITE); 
        bootsmeta.setColor(Color.WHITE); 

        chestplate.setItemMeta(chestplatemeta); 
        leggings.setItemMeta(leggingsmeta); 
        boots.setItemMeta(bootsmeta); 

        // The name joins the owner's name with a fixed suffix, for example "Steve cminiature", and
        // is not displayed.
        armorStand.setCustomName(player.getName() + " cminiature");
        armorStand.setCustomNameVisible(false);
        armorStand.setArms(true);
        armorStand.setGravity(false);
        armorStand.setChestplate(new ItemStack(chestplate));
        armorStand.setBasePlate(false);

        // The stand is stored as both key and value in the plugin's shared map.
        Main.getInstance().miniature.put(armorStand, armorStand);

        PlayerUtils.savePlayer(player, "GHOST");
        ParticleUtils.spawnMiniatureParticle(armorStand);
        ParticleUtils.ghostParticles(armorStand);
        PetUtils.animation(armorStand, player);
        PetUtils.follow(armorStand, player);
        PetUtils.runnableLoop(player, armorStand);

    }
}
