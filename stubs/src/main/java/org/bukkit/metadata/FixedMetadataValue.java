// Stand-in for Bukkit's FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {
	private final Object value;

	/**
	 * The owner is dropped here; Bukkit keeps it with the value.
	 */
	public FixedMetadataValue(JavaPlugin owner, Object value) {
		this.value = value;
	}

	public boolean asBoolean() {
		return Boolean.TRUE.equals(value);
	}
}
