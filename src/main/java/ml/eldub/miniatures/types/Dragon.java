/*
 * Spawns a small armour-stand miniature beside a player, with a "dragon" head and maroon leather
 * chestplate, leggings and boots. Once the stand is dressed and named, it is registered in the
 * plugin's shared miniature map and the player is saved with the "DRAGON" type. The stand is then
 * handed to the particle routines and to PetUtils for animation, following and a repeating loop.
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

public class Dragon {

    public static void spawn(Player player) {

        // The spawn point is PetUtils.getPetLocation applied to the player's current location. The
        // cast to ArmorStand holds because ARMOR_STAND is the type requested.
        ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

        armorStand.setSmall(true);
        PetUtils.getHead(armorStand, "dragon");
        ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
        ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

        // These casts hold because all three items are leather armour. The colours set below only
        // take effect once each meta is written back with setItemMeta.
        LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
        LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
        LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

        chestplatemeta.setColor(Color.MAROON); 
        leggingsmeta.setColor(Color.MAROON); 
        bootsmeta.setColor(Color.MAROON); 

        chestplate.setItemMeta(chestplatemeta); 
        leggings.setItemMeta(leggingsmeta); 
        boots.setItemMeta(bootsmeta); 

        // The name is the player's name plus a fixed suffix, so a player named Steve gives "Steve
        // cminiature". It is kept hidden from view.
        armorStand.setCustomName(player.getName() + " cminiature");
        armorStand.setCustomNameVisible(false);
        armorStand.setArms(true);
        // With gravity off, the stand stays at the height it was spawned at.
        armorStand.setGravity(false);
        armorStand.setChestplate(new ItemStack(chestplate));
        armorStand.setLeggings(new ItemStack(leggings));
        armorStand.setBoots(new ItemStack(boots));
        armorStand.setBasePlate(false);

        // The map holds the stand as both its key and its value.
        Main.getInstance().miniature.put(armorStand, armorStand);

        PlayerUtils.savePlayer(player, "DRAGON");
        ParticleUtils.spawnMiniatureParticle(armorStand);
        ParticleUtils.dragonParticles(armorStand);
        PetUtils.animation(armorStand, player);
        PetUtils.follow(armorStand, player);
        PetUtils.runnableLoop(player, armorStand);

    }
}
