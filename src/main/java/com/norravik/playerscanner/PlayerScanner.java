/*
 * Shows each player who has switched the scanner on a sidebar listing the held item and armour of
 * the nearest other player they are looking at. A command flips a boolean metadata flag per
 * player. A task repeating every 5 ticks reads that flag for all online players, finds a target
 * with getPlayerInCrosshair and builds a fresh scoreboard through createScoreboard.
 * createScoreboard turns each item name into wrapped, colour-prefixed lines with getItemName,
 * splitInLines and applyColorCodes, trims them with shortenArray to fit the sidebar, joins them
 * with joinStrings and writes them with writeLines. Turning the flag off restores the main
 * scoreboard; after that the task leaves the player alone.
 */
package com.norravik.playerscanner;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

public class PlayerScanner extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// Runs updateScoreboards on the main thread at once and then every 5 ticks, so each
		// enabled sidebar is rebuilt about four times a second at the normal 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BukkitRunnable() {

			@Override
			public void run() {
				updateScoreboards();
			}

		}, 0L, 5L);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			if (label.equalsIgnoreCase("playerscanner") && sender.hasPermission("playerscanner.use")) {
				Player player = (Player) sender;
				// Missing or empty "playerscanner" metadata is treated as off by first storing
				// false, so the toggle below can always read index 0.
				if (!(player.hasMetadata("playerscanner")) || player.getMetadata("playerscanner").size() == 0) {
					player.setMetadata("playerscanner", new FixedMetadataValue(this, false));
				}
				// Turning the flag off also puts the player back on the main scoreboard, since
				// updateScoreboards skips players whose flag is false.
				if (player.getMetadata("playerscanner").get(0).asBoolean()) {
					player.setMetadata("playerscanner", new FixedMetadataValue(this, false));
					player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
					player.sendMessage(ChatColor.AQUA + "DISABLED your playerscanner.");
				} else {
					player.setMetadata("playerscanner", new FixedMetadataValue(this, true));
					player.sendMessage(ChatColor.AQUA + "ENABLED your playerscanner.");
				}
				return true;
			}
		} else {
			sender.sendMessage("Only a player can toggle his playerscanner.");
		}
		// Reached by console senders, and by players who lack the permission or use another label;
		// false lets Bukkit show the command's usage.
		return false;
	}
	
	public void updateScoreboards() {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			// Only players whose first metadata value is true are updated; with nobody in the
			// crosshair they fall back to the main scoreboard so the last target's sidebar does
			// not linger.
			if (player.hasMetadata("playerscanner") && player.getMetadata("playerscanner").size() > 0 && player.getMetadata("playerscanner").get(0).asBoolean()) {
				if (getPlayerInCrosshair(player) != null) {
					player.setScoreboard(createScoreboard(getPlayerInCrosshair(player)));
				} else {
					player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
				}
			}
		}
	}
	
	public Scoreboard createScoreboard(Player player) {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective objective = board.registerNewObjective("scanner", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName("§o" + player.getName());
		
		String equippedString = getItemName(player.getItemInHand());
		// getLastColors keeps only the trailing colour or format codes of a name. The name is then
		// stripped and every wrapped line is re-prefixed with those codes, so the wrap width is 16
		// minus the code length, e.g. 14 for "§b".
		String equippedColor = ChatColor.getLastColors(equippedString);
		equippedString = ChatColor.stripColor(equippedString);
		String[] equippedArray = splitInLines(equippedString, 16 - equippedColor.length());
		applyColorCodes(equippedArray, equippedColor);
		if (equippedArray.length == 0) {
			equippedArray = new String[1];
			// An empty item name gives no lines. The trailing §1 to §5 keep the five placeholders
			// distinct, because writeLines keys each entry by its text and identical text would
			// merge into one entry.
			equippedArray[0] = "§7<None>§1";
		}

		String helmetString = getItemName(player.getEquipment().getHelmet());
		String helmetColor = ChatColor.getLastColors(helmetString);
		helmetString = ChatColor.stripColor(helmetString);
		String[] helmetArray = splitInLines(helmetString, 16 - helmetColor.length());
		applyColorCodes(helmetArray, helmetColor);
		if (helmetArray.length == 0) {
			helmetArray = new String[1];
			helmetArray[0] = "§7<None>§2";
		}

		String chestplateString = getItemName(player.getEquipment().getChestplate());
		String chestplateColor = ChatColor.getLastColors(chestplateString);
		chestplateString = ChatColor.stripColor(chestplateString);
		String[] chestplateArray = splitInLines(chestplateString, 16 - chestplateColor.length());
		applyColorCodes(chestplateArray, chestplateColor);
		if (chestplateArray.length == 0) {
			chestplateArray = new String[1];
			chestplateArray[0] = "§7<None>§3";
		}

		String leggingsString = getItemName(player.getEquipment().getLeggings());
		String leggingsColor = ChatColor.getLastColors(leggingsString);
		leggingsString = ChatColor.stripColor(leggingsString);
		String[] leggingsArray = splitInLines(leggingsString, 16 - leggingsColor.length());
		applyColorCodes(leggingsArray, leggingsColor);
		if (leggingsArray.length == 0) {
			leggingsArray = new String[1];
			leggingsArray[0] = "§7<None>§4";
		}

		String bootsString = getItemName(player.getEquipment().getBoots());
		String bootsColor = ChatColor.getLastColors(bootsString);
		bootsString = ChatColor.stripColor(bootsString);
		String[] bootsArray = splitInLines(bootsString, 16 - bootsColor.length());
		applyColorCodes(bootsArray, bootsColor);
		if (bootsArray.length == 0) {
			bootsArray = new String[1];
			bootsArray[0] = "§7<None>§5";
		}
		
		// shorten the longest section until all sections and their headers fit into 15 lines
		while ((equippedArray.length + helmetArray.length + chestplateArray.length + leggingsArray.length + bootsArray.length + 5) > 15) {
			// Picks the longest section; a tie goes to the earliest of equipped, helmet,
			// chestplate, leggings and boots, since only a strictly longer one replaces it.
			// Example: lengths 4,1,3,3,2 give 18 lines. Equipped drops to 3 (17), wins the tie
			// with chestplate and drops to 2 (16), then chestplate drops to 2 (15) and the loop
			// stops. With every section at one line only 10 lines remain, so the loop always ends.
			int arrayToShorten = 0;
			int arrayToShortenLength = equippedArray.length;
			if (helmetArray.length > arrayToShortenLength) {
				arrayToShorten = 1;
				arrayToShortenLength = helmetArray.length;
			}
			if (chestplateArray.length > arrayToShortenLength) {
				arrayToShorten = 2;
				arrayToShortenLength = chestplateArray.length;
			}
			if (leggingsArray.length > arrayToShortenLength) {
				arrayToShorten = 3;
				arrayToShortenLength = leggingsArray.length;
			}
			if (bootsArray.length > arrayToShortenLength) {
				arrayToShorten = 4;
				arrayToShortenLength = bootsArray.length;
			}
			switch (arrayToShorten) {
			case 0:
				equippedArray = shortenArray(equippedArray);
				break;
			case 1:
				helmetArray = shortenArray(helmetArray);
				break;
			case 2:
				chestplateArray = shortenArray(chestplateArray);
				break;
			case 3:
				leggingsArray = shortenArray(leggingsArray);
				break;
			case 4:
				bootsArray = shortenArray(bootsArray);
				break;
			}
		}

		// This order is the top-to-bottom order on the sidebar, with each header directly above
		// its section.
		String[] lines = joinStrings("§bEquipped:", equippedArray);
		lines = joinStrings(lines, "§bHelmet:");
		lines = joinStrings(lines, helmetArray);
		lines = joinStrings(lines, "§bChestplate:");
		lines = joinStrings(lines, chestplateArray);
		lines = joinStrings(lines, "§bLeggings:");
		lines = joinStrings(lines, leggingsArray);
		lines = joinStrings(lines, "§bBoots:");
		lines = joinStrings(lines, bootsArray);

		writeLines(objective, lines);

		return board;
	}

	public Player getPlayerInCrosshair(Player player) {
		Player playerInCrosshair = null;
		// Searches a box reaching 20 blocks out in every direction from the viewer; only players
		// count.
		for (Entity entity : player.getNearbyEntities(20, 20, 20)) {
			if (entity instanceof Player) {
				// Vector from the viewer's feet to the other player's feet; its length is the same
				// distance compared below.
				Vector toPlayer = entity.getLocation().subtract(player.getLocation()).toVector();
				Vector eyeDirection = player.getEyeLocation().getDirection();
				// within 15 degrees of the viewing direction
				if (toPlayer.angle(eyeDirection) < Math.PI / 12) {
					if (playerInCrosshair != null) {
						// Among players inside the cone the nearest wins; null comes back when
						// none lies inside it.
						if (toPlayer.length() < playerInCrosshair.getLocation().distance(player.getLocation())) {
							playerInCrosshair = (Player) entity;
						}
					} else {
						playerInCrosshair = (Player) entity;
					}
				}
			}
		}
		return playerInCrosshair;
	}
	
	public String getItemName(ItemStack item) {
		String name = "";
		if (item != null) {
			// A display name wins over the material name. A null stack, or one with a zero type id
			// and no display name, gives an empty string, which createScoreboard shows as
			// "<None>".
			if (item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null) {
				name = item.getItemMeta().getDisplayName();
			} else if (item.getTypeId() != 0) {
				name = item.getType().name();
			}
		}
		return name;
	}
	
	public String[] splitInLines(String originString, int lineLength) {
		ArrayList<String> lineList = new ArrayList<String>();
		String string = originString.substring(0);
		// Greedy word wrap that eats the string from the front: each pass emits one line and
		// removes the consumed words along with the single space after each.
		while (string.length() > 0) {
			String[] splitAtSpace = string.split(" ");
			if (splitAtSpace.length > 0) {
				// A first word longer than the width is cut hard at lineLength characters, and its
				// rest is wrapped on the next pass.
				if (splitAtSpace[0].length() > lineLength) {
					lineList.add(splitAtSpace[0].substring(0, lineLength));
					string = string.substring(lineLength);
				} else {
					String newLine = "";
					for (int i = 0; i < splitAtSpace.length; i++) {
						if (newLine.equals("")) {
							newLine = splitAtSpace[i];
							if (i < splitAtSpace.length - 1) {
								string = string.substring(splitAtSpace[i].length() + 1);
							} else {
								string = string.substring(splitAtSpace[i].length());
							}
						} else {
							newLine = newLine + " " + splitAtSpace[i];
							if (i < splitAtSpace.length - 1) {
								string = string.substring(splitAtSpace[i].length() + 1);
							} else {
								string = string.substring(splitAtSpace[i].length());
							}
						}
						
						// Stops adding words once the next one would pass lineLength. Example with
						// width 10 and "Sword of Kings": "Sword of" is 8 characters and adding "
						// Kings" makes 14, so the line is "Sword of" and "Kings" is left for the
						// next pass.
						if (i < splitAtSpace.length - 1 && (newLine + " " + splitAtSpace[i + 1]).length() > lineLength) {
							i = splitAtSpace.length;
						}
					}
					lineList.add(newLine);
				}
			} else {
				// split drops trailing empty strings, so a remainder of only spaces, such as the "
				// " left after "a ", yields no tokens and ends the loop here.
				string = "";
			}
		}
		String[] lines = new String[lineList.size()];
		for (int i = 0; i < lineList.size(); i++) {
			lines[i] = lineList.get(i);
		}
		return lines;
	}

	public void writeLines(Objective objective, String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			// Scores count down from lines.length, so the first line scores highest and shows at
			// the top. Entries are keyed by line text, so a repeated line keeps only the score
			// written last.
			objective.getScore(Bukkit.getOfflinePlayer(lines[i])).setScore(lines.length - i);
		}
	}

	/**
	 * Returns a new array holding first's elements and then second's; neither input is changed.
	 */
	public String[] joinStrings(String[] first, String[] second) {
		String[] result = new String[first.length + second.length];
		for (int i = 0; i < first.length; i++) {
			result[i] = first[i];
		}
		for (int i = 0; i < second.length; i++) {
			result[i + first.length] = second[i];
		}
		return result;
	}
	
	public String[] joinStrings(String[] first, String second) {
		String[] result = new String[first.length + 1];
		for (int i = 0; i < first.length; i++) {
			result[i] = first[i];
		}
		result[result.length - 1] = second;
		return result;
	}
	
	public String[] joinStrings(String first, String[] second) {
		String[] result = new String[second.length + 1];
		result[0] = first;
		for (int i = 0; i < second.length; i++) {
			result[i + 1] = second[i];
		}
		return result;
	}
	
	/**
	 * Prefixes each element in place with the colour code; an empty array is left unchanged.
	 */
	public void applyColorCodes(String[] array, String color) {
		for (int i = 0; i < array.length ; i++) {
			array[i] = color + array[i];
		}
	}
	
	/**
	 * An array of one line or fewer comes back unchanged. Otherwise the last line is dropped and
	 * the new last line gets "..." after being cut to 13 characters if longer, so it stays within
	 * 16, e.g. "DIAMOND_CHESTPL" becomes "DIAMOND_CHEST...".
	 */
	public String[] shortenArray(String[] arrayToShorten) {
		String[] result = arrayToShorten;
		if (arrayToShorten.length > 1) {
			result = new String[arrayToShorten.length - 1];
			for (int i = 0; i < result.length; i++) {
				result[i] = arrayToShorten[i];
			}
			if (result[result.length - 1].length() > 13) {
				result[result.length - 1] = result[result.length - 1].substring(0, 13) + "...";
			} else {
				result[result.length - 1] = result[result.length - 1] + "...";
			}
		}
		return result;
	}

}
