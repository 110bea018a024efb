/*
 * Spawns an invisible, small armour stand beside a player, wearing a "grimreaper" head and black
 * leather armour. When hand_item.grimreaper is set in the config, it also holds a stone hoe as a
 * scythe. The player is saved as "GRIMREAPER" after the stand joins the shared miniature map. The
 * stand then goes to PetUtils animation and follow before the grim-reaper particles are started.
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

public class GrimReaper {

    public static void spawn(Player player) {

        // The spawn point is derived by PetUtils.getPetLocation from the player's location.
        ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(PetUtils.getPetLocation(player.getLocation()), EntityType.ARMOR_STAND);

        // With the body hidden, only the head, armour and any held item can be seen.
        armorStand.setVisible(false);
        armorStand.setSmall(true);
        PetUtils.getHead(armorStand, "grimreaper");
        ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack leggings = new ItemStack (Material.LEATHER_LEGGINGS); 
        ItemStack boots = new ItemStack   (Material.LEATHER_BOOTS);

        LeatherArmorMeta chestplatemeta = (LeatherArmorMeta) chestplate.getItemMeta();
        LeatherArmorMeta leggingsmeta = (LeatherArmorMeta) leggings.getItemMeta();
        LeatherArmorMeta bootsmeta = (LeatherArmorMeta) boots.getItemMeta();
        // The hoe is created unconditionally and is only put in the stand's hand if the config
        // flag below is true.
        ItemStack scythe = new ItemStack   (Material.STONE_HOE);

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
        // A missing hand_item.grimreaper key reads as false, which leaves the hand empty.
        if (Main.getInstance().getConfig().getBoolean("hand_item.grimreaper"))
            armorStand.getEquipment().setItemInHand(scythe);
        armorStand.setBasePlate(false);

        Main.getInstance().miniature.put(armorStand, armorStand);

        // The type string "GRIMREAPER" is stored for the player.
        PlayerUtils.savePlayer(player, "GRIMREAPER");
        ParticleUtils.spawnMiniatureParticle(armorStand);
        PetUtils.animation(armorStand, player);
        PetUtils.follow(armorStand, player);
        ParticleUtils.grimreaperParticles(armorStand);

    }
}
