// Stand-in for Bukkit's EntityEquipment.
package org.bukkit.inventory;

public class EntityEquipment {
	/**
	 * Leggings and boots have no setters here, unlike Bukkit, so they stay null.
	 */
	private ItemStack helmet, chestplate, leggings, boots;

	public ItemStack getHelmet() { return helmet; }
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
	public ItemStack getChestplate() { return chestplate; }
	public void setChestplate(ItemStack chestplate) { this.chestplate = chestplate; }
	public ItemStack getLeggings() { return leggings; }
	public ItemStack getBoots() { return boots; }
}
