/*
 * Spawns a small armour-stand miniature beside a player, with an "ender" head and black leather
 * chestplate, leggings and boots. It also holds an ender pearl when the hand_item.ender config
 * flag is set. After registration in the shared miniature map, the player is saved as "ENDERMAN".
 * The stand is then passed to the ender particle routine and to the PetUtils animation, follow and
 * loop calls.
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

public class Ender {

    public static void spawn(Player player) {

        // The spawn point comes from PetUtils.getPetLocation using the player's current location.
        ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

        armorStand.setSmall(true);
        PetUtils.getHead(armorStand, "ender");
        ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
        ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);
        // The pearl is always built here, but it is only equipped when the config check below
        // passes.
        ItemStack ender_pearl = new ItemStack   (Material.ENDER_PEARL);

        // Each meta must be written back with setItemMeta before the black colour shows on the
        // item.
        LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
        LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
        LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();

        chestplatemeta.setColor(Color.BLACK); 
        leggingsmeta.setColor(Color.BLACK); 
        bootsmeta.setColor(Color.BLACK); 

        chestplate.setItemMeta(chestplatemeta); 
        leggings.setItemMeta(leggingsmeta); 
        boots.setItemMeta(bootsmeta); 


        armorStand.setCustomName(player.getName() + " cminiature");
        armorStand.setCustomNameVisible(false);
        armorStand.setArms(true);
        armorStand.setGravity(false);
        armorStand.setChestplate(new ItemStack(chestplate));
        armorStand.setLeggings(new ItemStack(leggings));
        armorStand.setBoots(new ItemStack(boots));
        // Bukkit's getBoolean returns false for a missing key, so the pearl is only held when
        // hand_item.ender is explicitly true.
        if (Main.getInstance().getConfig().getBoolean("hand_item.ender"))
            armorStand.getEquipment().setItemInHand(ender_pearl);
        armorStand.setBasePlate(false);

        Main.getInstance().miniature.put(armorStand, armorStand);

        // The saved type string is "ENDERMAN", not the "ender" key that was passed to getHead.
        PlayerUtils.savePlayer(player, "ENDERMAN");
        ParticleUtils.spawnMiniatureParticle(armorStand);
        ParticleUtils.enderParticles(armorStand);
        PetUtils.animation(armorStand, player);
        PetUtils.follow(armorStand, player);
        PetUtils.runnableLoop(player, armorStand);

    }
}
