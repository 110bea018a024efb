// Stand-in for the Bukkit API (not the real library): an armour stand with its look and worn items.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
	private boolean small, arms, gravity = true, basePlate = true, visible = true;
	private EulerAngle headPose = new EulerAngle(0, 0, 0), leftArmPose = headPose, rightArmPose = headPose;

	/**
	 * Bukkit gives no public constructor, as the server makes entities; here a stand is built
	 * directly with a random UUID.
	 */
	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, "Armor Stand", UUID.randomUUID(), location);
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public boolean isSmall() {
		return small;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setHeadPose(EulerAngle pose) {
		headPose = pose;
	}

	public void setLeftArmPose(EulerAngle pose) {
		leftArmPose = pose;
	}

	public void setRightArmPose(EulerAngle pose) {
		rightArmPose = pose;
	}

	public void setHelmet(ItemStack item) {
		getEquipment().setHelmet(item);
	}

	public void setChestplate(ItemStack item) {
		getEquipment().setChestplate(item);
	}

	public void setLeggings(ItemStack item) {
		getEquipment().setLeggings(item);
	}

	public void setBoots(ItemStack item) {
		getEquipment().setBoots(item);
	}
}
