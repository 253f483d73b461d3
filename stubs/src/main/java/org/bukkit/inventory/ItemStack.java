// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.AIR ? null : new ItemMeta();
	}

	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
	/**
	 * Returns the live meta; Bukkit returns a copy needing setItemMeta.
	 */
	public ItemMeta getItemMeta() { return meta; }
}
