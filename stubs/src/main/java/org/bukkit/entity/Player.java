// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender, OfflinePlayer {
	private final String name;
	private final Location location;
	private final List<String> permissions = new ArrayList<>();
	private final List<String> messages = new ArrayList<>();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private final EntityEquipment equipment = new EntityEquipment();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public void addPermission(String permission) { permissions.add(permission); }
	/**
	 * Checks only strings added by addPermission, unlike Bukkit, which also resolves defaults and
	 * operator status.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { messages.add(message); }
	public List<String> getMessages() { return messages; }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack itemInHand) { this.itemInHand = itemInHand; }
	public EntityEquipment getEquipment() { return equipment; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	public Location getLocation() { return location.clone(); }
	public Location getEyeLocation() { return getLocation().subtract(new Location(0, -1.62, 0, 0, 0)); }

	/**
	 * Searches only online players, by the offset of their locations, unlike Bukkit, which takes
	 * every entity in the world near its bounding box.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			Vector offset = player.getLocation().subtract(location).toVector();
			if (player != this && Math.abs(offset.getX()) <= x && Math.abs(offset.getY()) <= y && Math.abs(offset.getZ()) <= z) {
				nearby.add(player);
			}
		}
		return nearby;
	}

	public boolean hasMetadata(String key) { return metadata.containsKey(key); }
	public List<MetadataValue> getMetadata(String key) { return metadata.getOrDefault(key, Collections.<MetadataValue>emptyList()); }
	public void setMetadata(String key, MetadataValue value) { metadata.put(key, Collections.singletonList(value)); }
}
