// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	/**
	 * Only four materials exist here, unlike Bukkit's full list.
	 */
	AIR(0), DIAMOND_SWORD(276), IRON_HELMET(306), IRON_CHESTPLATE(307);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() { return id; }
}
